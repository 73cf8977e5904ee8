-- Stand-in for the company's ERP server (stubs/server ErpServer): download key SX6, its DDL and rows.
-- ERP parameters read by the app (X6_VAR -> X6_CONTEUD). {BASE} = this stand-in's own address.
CREATE TABLE SX6 (id INTEGER PRIMARY KEY AUTOINCREMENT, X6_VAR TEXT DEFAULT '', X6_TIPO TEXT DEFAULT 'C', X6_DESCRIC TEXT DEFAULT '', X6_DESC1 TEXT DEFAULT '', X6_DESC2 TEXT DEFAULT '', X6_CONTEUD TEXT DEFAULT '');
CREATE INDEX SX6_1 ON SX6 (X6_VAR);
INSERT INTO SX6 (X6_VAR,X6_DESCRIC,X6_DESC1,X6_CONTEUD) VALUES
('APP_ALVITE','Valida alvara do cliente na inclusao do pedido (1=','sim, 2=nao)','1'),
('APP_AUTBUS','Filtro automatico na busca de produtos (2=desligad','o)','1'),
('APP_BONCNW','Bonificacao para cliente novo (1=permite, 2=contro','la)','1'),
('APP_CACHE','Cache das imagens de produto (0=sem, 1=memoria, 2=','disco, 9=todos)','9'),
('APP_CHKSCM','Bloqueia o menu quando o sincronismo estiver venci','do (1=sim)','0'),
('APP_CLRMEM','Libera memoria ao abrir o aplicativo (1=sim)','','0'),
('APP_DELDAY','Dias para excluir pedidos e prospects finalizados','','30'),
('APP_DELSYN','Exclui pedidos e prospects antigos a cada sincroni','smo (1=sim)','0'),
('APP_FCMALL','Permite excluir/marcar todas as mensagens (1=sim)','','1'),
('APP_FRETE','Tipo de frete padrao dos pedidos (CIF/FOB)','','CIF'),
('APP_IMGALV','Imagem do alvara ativa (1=sim)','','1'),
('APP_IMGLOA','Carrega imagens de produto no pedido (2=nao)','','1'),
('APP_IMGPRD','Imagem do produto ativa (1=sim)','','1'),
('APP_LIBMIN','Pedido abaixo do minimo: 1=bloqueia, outro=pergunt','a','1'),
('APP_LMTCNE','Dias limite para previsao de chegada / calculo de ','frete no app','3'),
('APP_MAXITE','Quantidade maxima de itens por pedido','','60'),
('APP_NEWCAD','Codigo do cliente para pedidos de cadastro novo','','99999999'),
('APP_PCMAXS','Percentual maximo acima do preco sugerido','','30'),
('APP_PEDMIN','Valor minimo do pedido','','200.00'),
('APP_PRCPMX','Percentual maximo acima do preco base (PMC)','','30'),
('APP_SITINT','Situacao padrao das interacoes de cobranca (ZP0 ZE',')','01'),
('APP_STLAYO','Parametros da consulta de ICMS ST (ZK0 ICMS_ST)','','UNIT|QUANT|PRODUCT'),
('APP_STMASK','Layout dos parametros das configuracoes (ZK0)','','UNIT|QUANT|PRODUCT'),
('APP_URLIMG','Endereco do catalogo de imagens de produtos','','{BASE}'),
('APP_VWTREI','Percentual do video para considerar o treinamento ','assistido','80'),
('APP_YTAKEY','Chave da API do YouTube (Treinet)','',''),
('KFG_AFCPA','Acrescimo financeiro (%) para condicoes com pagame','nto antecipado','1.50'),
('KFG_CTLALV','Bloqueia clientes com alvara sanitario vencido (.T','./.F.)','.T.');
