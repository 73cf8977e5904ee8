-- Stand-in for the company's ERP server (stubs/server ErpServer): download key ZA3, its DDL and rows.
-- Monthly goal per sector: quota and what has been invoiced so far (the app reads the first row).
CREATE TABLE ZA3 (id INTEGER PRIMARY KEY AUTOINCREMENT, ZA3_SETOR TEXT DEFAULT '', ZA3_COTA REAL DEFAULT 0, ZA3_INVOICE REAL DEFAULT 0);
INSERT INTO ZA3 (ZA3_SETOR,ZA3_COTA,ZA3_INVOICE) VALUES
('1001',120000.00,78450.35),
('0102',90000.00,41200.00);
