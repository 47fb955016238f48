-- Stand-in setup: the rows the admin program would have stored, for the demo domain DEMO.
-- The homes lie under the system property bxm.home (default target/bxm-home, relative to where
-- the start command runs). USER_PWD is Main.Encrypt.encrypt of the password.
CREATE ALIAS SYSTEM_PROPERTY FOR 'java.lang.System.getProperty(java.lang.String, java.lang.String)';
INSERT INTO BXM_DOMAIN VALUES ('DEMO', 'Demo', 'Demo domain');
INSERT INTO BXM_USER_INFO VALUES ('DEMO', 'demo', 'Demo user', '/gHOKn+6yPr67XyYKgTiKQ==', 'Y');
INSERT INTO BXM_APPLICATION_AUTH VALUES ('DEMO', 'demo', 'DemoApp');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'onlineAppHome', SYSTEM_PROPERTY('bxm.home', 'target/bxm-home') || '/online', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'batchAppHome', SYSTEM_PROPERTY('bxm.home', 'target/bxm-home') || '/batch', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'batchShellHome', SYSTEM_PROPERTY('bxm.home', 'target/bxm-home') || '/shell', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'webAppHome', SYSTEM_PROPERTY('bxm.home', 'target/bxm-home') || '/web', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'wasAppHome', SYSTEM_PROPERTY('bxm.home', 'target/bxm-home') || '/was', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'wasResourceExt', 'jsp', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'webResourceExt', 'html,css,js', 'Y');
INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'ApplicationCodeConfiguration', 'DEM', 'Demo application', 'Y');
-- /domain of a master forwards deploys to the slave URLs of ServletConfiguration slaveUrl: the
-- system property bxm.slave-url, when it is set.
INSERT INTO BXM_BUILDER_CONFIG SELECT 'DEMO', 'ServletConfiguration', 'slaveUrl', SYSTEM_PROPERTY('bxm.slave-url', NULL), 'Y'
  FROM DUAL WHERE SYSTEM_PROPERTY('bxm.slave-url', NULL) IS NOT NULL;
