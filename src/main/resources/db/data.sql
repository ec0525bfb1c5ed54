INSERT INTO ErrorCode (ERRORCODE, ERRORSTRING, ERRORMESSAGE) VALUES
(1048,'ER_BAD_NULL_ERROR','A mandatory value is not set.'),
(1062,'ER_DUP_ENTRY','An entry with the same value already exists.'),
(1216,'ER_NO_REFERENCED_ROW','The item refers to an item that does not exist.'),
(1217,'ER_ROW_IS_REFERENCED','The item is referred to by other items.'),
(1451,'ER_ROW_IS_REFERENCED','The item is referred to by other items.'),
(1452,'ER_NO_REFERENCED_ROW','The item refers to an item that does not exist.'),
(10008,'ER_UNSUPPORTED_OPERATION','The operation is not supported.'),
(12001,'ER_NO_DATA_EXISTS','No data exists.'),
(12002,'ER_INVALID_ARGUMENT','Invalid argument.'),
(12501,'ER_WS_ALREADY_DISCOVERED','The workstation is already discovered.'),
(12502,'ER_NO_RESPONSE_FOR_PING','No response for ping.'),
(12503,'ER_TELNET_CONNECTION_FAILURE','Telnet connection failed.'),
(12504,'ER_TELNET_CONNECTION_REFUSED','Telnet connection refused.'),
(12505,'ER_TELNET_CONNECTION_TIMED_OUT','Telnet connection timed out.'),
(12506,'ER_TELNET_LOGIN_FAILURE','Telnet login failed.'),
(12507,'ER_TELNET_NULL_RESPONSE','No response from telnet.'),
(12508,'ER_TELNET_READ_TIMED_OUT','Telnet read timed out.'),
(12509,'ER_TELNET_SOCKET_WRITE_ERROR','Telnet socket write error.'),
(12510,'ER_DISCOVERY_FAILURE','Discovery failed.'),
(12511,'ER_SERVER_NOT_AVAILABLE','The server is not available.'),
(12512,'ER_COM_ACCESSDENIED','Access denied.'),
(12513,'ER_CALL_REJECTED','The call was rejected.'),
(12514,'ER_JNI_FAILURE','Native call failed.'),
(12515,'ER_OUT_OF_MEMORY','Out of memory.'),
(12516,'ER_NULL_MACHINE','No machine name given.'),
(12517,'ER_WBEM_ACCESS_DENIED','WBEM access denied.'),
(12518,'ER_WBEM_SERVICE_DISABLED','WBEM service disabled.'),
(12519,'ER_CLASS_NOT_REG','Class not registered.'),
(12520,'ER_NO_AD_SERVER','No directory server is reachable.'),
(12521,'ER_AD_BIND_FAILURE','Could not bind to the directory server.'),
(12522,'ER_TOBE_DEL_TOPIC_CHOSEN','The topic to be deleted is chosen.'),
(12523,'ER_TOBE_DEL_SUB_TOPIC_CHOSEN','A sub topic of the topic to be deleted is chosen.'),
(18005,'ER_SCHEDULE_FAILURE','The task could not be scheduled.'),
(18008,'ER_NOTIFICATION_FAILURE','The notification could not be sent.'),
(18009,'ER_GETTING_FROM_ADDRESS','Could not get the mail settings.'),
(18010,'ER_OUTGOING_MAILSERVER_NAME','The outgoing mail server is not configured.'),
(18011,'ER_NO_FROM_ADDRESS','The from address is not configured.'),
(18012,'ER_WRONGLY_FORMATTED_ADDRESS','Wrongly formatted address.'),
(18013,'ER_MAIL_SENDING_FAILED','Mail sending failed.'),
(18015,'ER_NOTIFICATION_CONTENT','Could not get the notification content.'),
(18016,'ER_NOTIFICATION_STORE','Could not store the sent notification.'),
(18020,'ER_NO_TO_ADDRESS','Could not get the to addresses.'),
(18021,'ER_LICENSE_WSCOUNT_VIOLATION','The licence does not allow more workstations.');

INSERT INTO StatusDefinition (STATUSID, STATUSNAME, ISPENDING, STATUSSTOPCLOCK, STATUSDESCRIPTION, ISDELETED) VALUES
(1,'Open',TRUE,FALSE,'Request is open',FALSE),(2,'Onhold',TRUE,TRUE,'Request is on hold',FALSE),
(3,'Closed',FALSE,FALSE,'Request is closed',FALSE),(4,'Resolved',FALSE,FALSE,'Request is resolved',FALSE);
INSERT INTO PriorityDefinition (PRIORITYID, PRIORITYNAME, PRIORITYCOLOR, PRIORITYORDER, PRIORITYDESCRIPTION, ISDELETED) VALUES
(1,'Low','#666666','1','Low priority',FALSE),(2,'Medium','#006600','2','Medium priority',FALSE),
(3,'High','#ff6600','3','High priority',FALSE),(4,'Urgent','#ff0000','4','Urgent',FALSE);
INSERT INTO ModeDefinition (MODEID, MODENAME, MODEDESCRIPTION, ISDELETED) VALUES
(1,'E-Mail','Request raised by mail',FALSE),(2,'Phone Call','Request raised by phone',FALSE),(3,'Web Form','Request raised through the web form',FALSE);
INSERT INTO LevelDefinition (LEVELID, LEVELNAME, LEVELDESCRIPTION, ISDELETED) VALUES
(1,'Tier 1','First level',FALSE),(2,'Tier 2','Second level',FALSE),(3,'Tier 3','Third level',FALSE);
INSERT INTO CategoryDefinition (CATEGORYID, CATEGORYNAME, CATEGORYDESCRIPTION, ISDELETED) VALUES
(1,'General','General requests',FALSE);

INSERT INTO AaaService (SERVICE_ID, NAME) VALUES (1,'System');
INSERT INTO AaaAccAdminProfile (ACCOUNTPROFILE_ID, NAME, ALLOWED_BADLOGIN, EXP_AFTER, SESSION_TIMEOUT) VALUES (1,'Profile 1',-1,-1,-1),(2,'Profile 2',-1,-1,-1);
INSERT INTO AaaPasswordProfile (PASSWDPROFILE_ID, NAME, EXP_AFTER) VALUES (1,'Profile 1',-1),(2,'Profile 2',-1);
INSERT INTO AaaPasswordRule (PASSWDRULE_ID, NAME) VALUES (1,'Normal');
INSERT INTO AaaRole (ROLE_ID, NAME, DESCRIPTION, SERVICE_ID) VALUES
(1,'SDAdmin','Administrator',1),(2,'SDGuest','Requester',1),(3,'ReadAllTables','Read all tables',1),(4,'ServerContainerAdmin','Server administrator',1),
(5,'SCPSalesRep','Sales representative',1),(6,'CommonRole','Common permissions',1),(7,'AccessAllTables','Access all tables',1),
(8,'ViewScopedReq','View requests in scope',1),(9,'ViewUnscopedReq','View all requests',1),(10,'ViewQueueReq','View queue requests',1),
(11,'ViewRequests',NULL,1),(12,'CreateRequests',NULL,1),(13,'ModifyRequests',NULL,1),(14,'DeleteRequests',NULL,1),(15,'CloseRequest',NULL,1),
(16,'ViewProblems',NULL,1),(17,'UpdateProblems',NULL,1),(18,'ViewChanges',NULL,1),(19,'UpdateChanges',NULL,1),(20,'ForceApproval',NULL,1),
(21,'ViewInventoryAssets',NULL,1),(22,'CreateInventoryAssets',NULL,1),(23,'ModifyInventoryAssets',NULL,1),(24,'DeleteInventoryAssets',NULL,1),
(25,'ViewInventoryWS',NULL,1),(26,'CreateInventoryWS',NULL,1),(27,'ModifyInventoryWS',NULL,1),(28,'DeleteInventoryWS',NULL,1),
(29,'ViewPurchase',NULL,1),(30,'CreatePurchase',NULL,1),(31,'ModifyPurchase',NULL,1),(32,'DeletePurchase',NULL,1),
(33,'ViewContract',NULL,1),(34,'CreateContract',NULL,1),(35,'ModifyContract',NULL,1),(36,'DeleteContract',NULL,1),
(37,'ViewServiceContract',NULL,1),(38,'CreateServiceContract',NULL,1),(39,'ModifyServiceContract',NULL,1),(40,'DeleteServiceContract',NULL,1),
(41,'ViewSolutions',NULL,1),(42,'CreateSolutions',NULL,1),(43,'ModifySolutions',NULL,1),(44,'DeleteSolutions',NULL,1),(45,'SolutionsApprove',NULL,1),
(46,'ViewReports',NULL,1),(47,'CreateReports',NULL,1),(48,'ModifyReports',NULL,1),(49,'DeleteReports',NULL,1),
(50,'ViewAccounts',NULL,1),(51,'CreateAccounts',NULL,1),(52,'ModifyAccounts',NULL,1),(53,'DeleteAccounts',NULL,1);
INSERT INTO AaaImpliedRole (ROLE_ID, IMPLIEDROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE ROLE_ID NOT IN (1,2,5);

INSERT INTO AaaOrganization (ORG_ID, NAME, DESCRIPTION, CREATEDTIME) VALUES (1,'Help Desk','The organization running the help desk',0);
INSERT INTO SDOrganization (ORG_ID) VALUES (1);

INSERT INTO AaaUser (USER_ID, FIRST_NAME, DESCRIPTION, CREATEDTIME) VALUES (1,'administrator','Administrator',0);
INSERT INTO AaaUserStatus (USER_ID, STATUS, UPDATEDTIME) VALUES (1,'ACTIVE',0);
INSERT INTO AaaContactInfo (CONTACTINFO_ID, EMAILID) VALUES (1,'administrator@localhost');
INSERT INTO AaaUserContactInfo (USER_ID, CONTACTINFO_ID) VALUES (1,1);
INSERT INTO AaaLogin (LOGIN_ID, USER_ID, NAME) VALUES (1,1,'administrator');
INSERT INTO AaaAccount (ACCOUNT_ID, LOGIN_ID, SERVICE_ID, ACCOUNTPROFILE_ID, CREATEDTIME) VALUES (1,1,1,2,0);
INSERT INTO AaaAccountStatus (ACCOUNT_ID, STATUS, EXPIREAT, UPDATEDTIME) VALUES (1,'ACTIVE',-1,0);
INSERT INTO AaaPassword (PASSWORD_ID, PASSWORD, SALT, ALGORITHM, PASSWDRULE_ID, PASSWDPROFILE_ID, CREATEDTIME) VALUES
(1,'3c80d0658b021cdd4124837f9b9a591e','1234567890123','MD5',1,2,1234567890123);
INSERT INTO AaaAccPassword (ACCOUNT_ID, PASSWORD_ID) VALUES (1,1);
INSERT INTO AaaPasswordStatus (PASSWORD_ID, STATUS, UPDATEDTIME) VALUES (1,'ACTIVE',0);
INSERT INTO AaaAuthorizedRole (ACCOUNT_ID, ROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE ROLE_ID NOT IN (2,5);
INSERT INTO SDUser (USERID, STATUS) VALUES (1,'ACTIVE');
INSERT INTO HelpDeskCrew (TECHNICIANID) VALUES (1);
INSERT INTO Presence (USER_ID, STATUS) VALUES (1,FALSE);
