-- Stand-in for the company's ERP server (stubs/server ErpServer): download key Z11, its DDL and rows.
-- Negotiation (N) and promotion (P) markers per product, supplier or group, shown as icons in the product lists.
CREATE TABLE Z11 (id INTEGER PRIMARY KEY AUTOINCREMENT, Z11_TIPO TEXT DEFAULT '', Z11_PRODUT TEXT DEFAULT '', Z11_FORNEC TEXT DEFAULT '', Z11_LOJA TEXT DEFAULT '', Z11_GRUPO TEXT DEFAULT '');
INSERT INTO Z11 (Z11_TIPO,Z11_PRODUT) VALUES
('N','000101'),
('N','000102'),
('P','000105');
