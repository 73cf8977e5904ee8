-- Stand-in for the company's ERP server (stubs/server ErpServer): download key SF7, its DDL and rows.
-- Tax exceptions: PMC/ICMS value per tax group (B1_GRTRIB) and state, used when B1_REFBAS = 0.
CREATE TABLE SF7 (id INTEGER PRIMARY KEY AUTOINCREMENT, F7_GRTRIB TEXT DEFAULT '', F7_EST TEXT DEFAULT '', F7_VLR_ICM REAL DEFAULT 0);
INSERT INTO SF7 (F7_GRTRIB,F7_EST,F7_VLR_ICM) VALUES
('001','SP',1.85),
('001','MG',2.10);
