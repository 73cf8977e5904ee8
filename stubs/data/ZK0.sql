-- Stand-in for the company's ERP server (stubs/server ErpServer): download key ZK0, its DDL and rows.
-- System configuration. ZK0_TIPO P = a query (parameters in the order of APP_STLAYO, must return VALOR),
-- T = a table/JSON; ZK0_BASE64 S = ZK0_CONFIG is Base64.
CREATE TABLE ZK0 (id INTEGER PRIMARY KEY AUTOINCREMENT, ZK0_CHAVE TEXT DEFAULT '', ZK0_TIPO TEXT DEFAULT '', ZK0_BASE64 TEXT DEFAULT 'N', ZK0_CONFIG TEXT DEFAULT '');
INSERT INTO ZK0 (ZK0_CHAVE,ZK0_TIPO,ZK0_CONFIG) VALUES
('ICMS_ST','P','SELECT ROUND(CAST(? AS REAL) * CAST(? AS REAL) * (CASE WHEN B1_GRTRIB = ''001'' THEN 0.12 ELSE 0 END), 2) AS VALOR FROM SB1 WHERE B1_COD = ?'),
('CONTACTS','T','[{"name": "Central de pedidos", "phone": "(19) 3234-5010"}, {"name": "Credito e cobranca", "phone": "(19) 3234-5020"}, {"name": "Suporte SV Mobile", "phone": "(19) 3234-5030"}, {"name": "Helena Costa (supervisora)", "phone": "(19) 99123-4590"}]');
