-- Stand-in for the company's ERP server (stubs/server ErpServer): download key SG1, its DDL and rows.
-- Kit structure: components of kit 000108.
CREATE TABLE SG1 (id INTEGER PRIMARY KEY AUTOINCREMENT, G1_COD TEXT DEFAULT '', G1_COMP TEXT DEFAULT '', G1_QUANT INTEGER DEFAULT 0);
INSERT INTO SG1 (G1_COD,G1_COMP,G1_QUANT) VALUES
('000108','000109',1),
('000108','000110',1);
