-- Stand-in for the company's ERP server (stubs/server ErpServer): download key ZK6, its DDL and rows.
-- Training videos (Treinet): ZK6_ORIGEM P = video file at ZK6_LINK + ZK6_FILE + . + ZK6_EXT, Y = YouTube link.
CREATE TABLE ZK6 (id INTEGER PRIMARY KEY AUTOINCREMENT, ZK6_CODIGO TEXT DEFAULT '', ZK6_TITULO TEXT DEFAULT '', ZK6_INDICE TEXT DEFAULT '', ZK6_ORIGEM TEXT DEFAULT '', ZK6_LINK TEXT DEFAULT '', ZK6_FILE TEXT DEFAULT '', ZK6_EXT TEXT DEFAULT '', ZK6_TIMEVIDEO TEXT DEFAULT '', ZK6_TIMEPLAY TEXT DEFAULT '', ZK6_DATEPLAY TEXT DEFAULT '', ZK6_PLAYVIDEO TEXT DEFAULT '', ZK6_DTVIEW TEXT DEFAULT '', ZK6_HRVIEW TEXT DEFAULT '');
INSERT INTO ZK6 (ZK6_CODIGO,ZK6_TITULO,ZK6_INDICE,ZK6_ORIGEM,ZK6_LINK,ZK6_FILE,ZK6_EXT,ZK6_TIMEVIDEO) VALUES
('000001','Como lancar um pedido no SV Mobile','01','P','{BASE}/treinet/','pedido','mp4','00:04:30'),
('000002','Negociacoes e promocoes','02','P','{BASE}/treinet/','negociacoes','mp4','00:06:10'),
('000003','Campanhas do mes','','Y','https://www.youtube.com/watch?v=Xk3Tr9pLm2Q','','','00:03:00');
