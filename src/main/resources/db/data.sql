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

-- roles belong to the service the role list reads (AdminSelectQueryUtil, ServiceDeskUtil.getAaaServiceID), accounts to "System"
INSERT INTO AaaService (SERVICE_ID, NAME) VALUES (1,'AdventNetSupportCenter'),(2,'System');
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
-- of the three request scopes (RoleDefAction sets one) the administrator has all requests (9), not 8 or 10
INSERT INTO AaaImpliedRole (ROLE_ID, IMPLIEDROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE ROLE_ID NOT IN (1,2,5,8,10);
-- a requester (SDGuest) has the Requests and Solutions tabs: views and raises his requests, reads solutions
INSERT INTO AaaImpliedRole (ROLE_ID, IMPLIEDROLE_ID) VALUES (2,11),(2,12),(2,41);
-- the role lists (RoleDef.do, a support rep's roles) leave out roles with a category: the permissions and built-in roles
INSERT INTO AaaRoleToCategory (ORG_ID, ROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE ROLE_ID NOT IN (1,2,5);

INSERT INTO AaaOrganization (ORG_ID, NAME, DESCRIPTION, CREATEDTIME) VALUES (1,'Help Desk','The organization running the help desk',0);
INSERT INTO SDOrganization (ORG_ID) VALUES (1);

INSERT INTO AaaUser (USER_ID, FIRST_NAME, DESCRIPTION, CREATEDTIME) VALUES (1,'administrator','Administrator',0);
INSERT INTO AaaUserStatus (USER_ID, STATUS, UPDATEDTIME) VALUES (1,'ACTIVE',0);
INSERT INTO AaaContactInfo (CONTACTINFO_ID, EMAILID) VALUES (1,'administrator@localhost');
INSERT INTO AaaUserContactInfo (USER_ID, CONTACTINFO_ID) VALUES (1,1);
INSERT INTO AaaLogin (LOGIN_ID, USER_ID, NAME) VALUES (1,1,'administrator');
INSERT INTO AaaAccount (ACCOUNT_ID, LOGIN_ID, SERVICE_ID, ACCOUNTPROFILE_ID, CREATEDTIME) VALUES (1,1,2,2,0);
INSERT INTO AaaAccountStatus (ACCOUNT_ID, STATUS, EXPIREAT, UPDATEDTIME) VALUES (1,'ACTIVE',-1,0);
INSERT INTO AaaPassword (PASSWORD_ID, PASSWORD, SALT, ALGORITHM, PASSWDRULE_ID, PASSWDPROFILE_ID, CREATEDTIME) VALUES
(1,'3c80d0658b021cdd4124837f9b9a591e','1234567890123','MD5',1,2,1234567890123);
INSERT INTO AaaAccPassword (ACCOUNT_ID, PASSWORD_ID) VALUES (1,1);
INSERT INTO AaaPasswordStatus (PASSWORD_ID, STATUS, UPDATEDTIME) VALUES (1,'ACTIVE',0);
INSERT INTO AaaAuthorizedRole (ACCOUNT_ID, ROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE ROLE_ID NOT IN (2,5,8,10);
INSERT INTO SDUser (USERID, JOBTITLE, STATUS) VALUES (1,'','ACTIVE');
INSERT INTO HelpDeskCrew (TECHNICIANID, COSTPERHOUR) VALUES (1, 0);
INSERT INTO Presence (USER_ID, STATUS) VALUES (1,FALSE);

INSERT INTO ApprovalStatusDefinition (STATUSID, STATUSNAME) VALUES (1,'Pending Approval'),(2,'Approved'),(3,'Rejected');
-- the requesters' solution searches take status 2 as approved
INSERT INTO Sol_StatusDefinition (STATUSID, STATUSNAME, STATUSDESCRIPTION) VALUES
(1,'UnApproved','Solution not submitted for approval'),(2,'Approved','Solution approved'),
(3,'Approval Pending','Solution waiting for approval'),(4,'Rejected','Solution rejected');
INSERT INTO ContractStatus (STATUSID, STATUSNAME, ISPENDING, STATUSDESCRIPTION) VALUES
(1,'Active','no','Contract is in force'),(2,'Expired','yes','Contract has expired');
INSERT INTO ServiceContractStatus (STATUSID, STATUSNAME, ISPENDING) VALUES (1,'Active','no'),(2,'Expired','yes');
INSERT INTO POStatus (STATUSID, STATUSNAME, ISPENDING, STATUSDESCRIPTION) VALUES
(1,'Open','yes','Purchase order is open'),(2,'Pending Approval','yes','Purchase order waits for approval'),
(3,'Approved','yes','Purchase order is approved'),(4,'Rejected','no','Purchase order is rejected'),
(5,'Placed','yes','Purchase order is placed with the vendor'),(6,'Partially Received','yes','Some items are received'),
(7,'Closed','no','All items are received'),(8,'For approval','yes','Purchase order is sent for approval'),
(9,'Denied','no','Purchase order is denied');
INSERT INTO SoftwareType (SOFTWARETYPEID, SOFTWARETYPE, DESCRIPTION) VALUES
(1,'UnIdentified','Software not yet classified'),(2,'Managed','Software managed by the organization'),
(3,'Prohibited','Software not allowed');

INSERT INTO DefaultConfigValue (CONFIGID, REQSTATUS, REQPRIORITY, REQCATEGORY, REQLEVEL, REQMODE, REQGROUP, ENABLESLAESC,
 TAXRATE, TAXSHIPPING, SHIPADDRESS, BILLADDRESS, CURRENCY, ISFIRSTLOGIN, EMAILREQONCREATE, EMAILREQONUPDATE, EMAILREQONCLOSE,
 EMAILTECHONASSIGN, SMSREQONCREATE, SMSREQONCLOSE, SMSTECHONASSIGN, SMSTOADDRESS, SHOWWSOFREQINSS, EMAILADMINFORNEWREQ,
 SMSADMINFORNEWREQ, ESCALATETOID, ISENABLED) VALUES
(1,1,NULL,NULL,NULL,NULL,NULL,TRUE,0,FALSE,'','','$',TRUE,FALSE,FALSE,FALSE,FALSE,'false','false',FALSE,NULL,FALSE,FALSE,FALSE,NULL,TRUE);
INSERT INTO SurveyConfigValue (CONFIGID, ISSURVEYENABLED, SURVEYMODE, FREQUENCY, MESSAGE, SENDER, SUCCESSMESSAGE, FAILUREMESSAGE,
 THANKYOUMESSAGE, DESCRIPTION) VALUES
(1,FALSE,'EVERYNOREQ',1,'Please take a moment to answer a short survey about the service you received.','Help Desk',
 'Thank you. Your answers are saved.','The survey could not be saved.','Thank you for taking the survey.',
 'The survey helps us improve the help desk.');
INSERT INTO PurchaseConfigValue (PURCHASECONFIGID, DISPLAYLOGOINPO, TERMS, SIGNAUTHORITY) VALUES (1,FALSE,'','');

INSERT INTO OperatingHours (TIMING, HOURS, MINUTES) VALUES ('STARTTIME',9,0),('ENDTIME',18,0);
INSERT INTO DaysOfOperation (WEEKDAY, ISWORKING) VALUES ('SUNDAY',FALSE),('MONDAY',TRUE),('TUESDAY',TRUE),('WEDNESDAY',TRUE),
('THURSDAY',TRUE),('FRIDAY',TRUE),('SATURDAY',FALSE);

INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES
('MailFetching','THREAD_STATE','STOPPED'),('LoginInfo','Show_LoginInfo_In_LoginScreen','true');

INSERT INTO NotificationContent (NOTIFICATIONCONTENTID, NOTIFICATIONTYPE, MODULE, DISPLAYNAME, SUBJECT, CONTENT, ISENABLED) VALUES
(1,'RequesterLogin_E-Mail','Request','Login details to requester','Your help desk login details','Dear $ContactName,<br><br>An account is created for you in the help desk.<br>Login name : $LoginName<br>Password : $LoginPassword<br>Sign in at $ServerAliasURL<br><br>$ProductName',FALSE),
(2,'RequesterAck_E-Mail','Request','Acknowledgement to requester','Request received : ##$RequestId## $Title','Dear $ContactName,<br><br>Your request is received and will be attended to shortly.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(3,'RequesterUpdate_E-Mail','Request','Request update to requester','Request updated : ##$RequestId## $Title','Dear $ContactName,<br><br>Your request is updated.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(4,'RequesterInfo_E-Mail','Request','Request closure to requester','Request closed : ##$RequestId## $Title','Dear $ContactName,<br><br>Your request is closed.<br>Resolution : $Resolution<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(5,'RequesterAck_Thread_E-Mail','Request','Acknowledgement of a reply to requester','Reply received : ##$RequestId## $Title','Dear $ContactName,<br><br>Your reply to the request is received.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(6,'TechIntimation_E-Mail','Request','New request to technicians','New request : ##$RequestId## $Title','A new request is received.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(7,'TechIntimation_SMS','Request','New request to technicians by SMS','New request ##$RequestId##','$Title ($Priority)',FALSE),
(8,'Technician_E-Mail','Request','Request assigned to technician','Request assigned : ##$RequestId## $Title','Dear $SupportRep,<br><br>The request below is assigned to you.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(9,'Technician_SMS','Request','Request assigned to technician by SMS','Request ##$RequestId## assigned','$Title ($Priority), due by $DueByDate',FALSE),
(10,'Technician_Thread_E-Mail','Request','Reply of requester to technician','Reply from requester : ##$RequestId## $Title','Dear $SupportRep,<br><br>The requester replied to the request.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(11,'User_Thread_E-Mail','Request','Reply notification to other users','Reply : ##$RequestId## $Title','A reply is added to the request.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(12,'RequestForward_E-Mail','Request','Forward request','Fw: ##$RequestId## $Title','Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(13,'RequestReply_E-Mail','Request','Reply to request','Re: ##$RequestId## $Title','Dear $ContactName,<br><br><br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(14,'ReqTechNotify_E-Mail','Request','Notify technician','Request ##$RequestId## $Title','Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(15,'QueueReqTechNotify_E-Mail','Request','Request added to a group','Request added to group $Group : ##$RequestId## $Title','A request is added to your group $Group.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(16,'UnpickedQueueReqTechNotify_E-Mail','Request','Unpicked request in a group','Request not picked up in group $Group : ##$RequestId## $Title','The request below in group $Group is not yet picked up by a technician.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(17,'TechSLAEscalation_E-Mail','Request','SLA violation escalation','Request overdue : ##$RequestId## $Title','The request below has violated its SLA $SLAName.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(18,'PrimaryContactAck_E-Mail','Request','Acknowledgement to primary contact','Request received : ##$RequestId## $Title','A request is received from your account $AccountName.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(19,'PrimaryContactUpdate_E-Mail','Request','Request update to primary contact','Request updated : ##$RequestId## $Title','A request of your account $AccountName is updated.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(20,'PrimaryContactInfo_E-Mail','Request','Request closure to primary contact','Request closed : ##$RequestId## $Title','A request of your account $AccountName is closed.<br>Resolution : $Resolution<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(21,'PrimaryContactAck_Thread_E-Mail','Request','Reply acknowledgement to primary contact','Reply received : ##$RequestId## $Title','A reply to a request of your account $AccountName is received.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(22,'AccManagerAck_E-Mail','Request','Acknowledgement to account manager','Request received : ##$RequestId## $Title','Dear $AccountManager,<br><br>A request is received from account $AccountName.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(23,'AccManagerUpdate_E-Mail','Request','Request update to account manager','Request updated : ##$RequestId## $Title','Dear $AccountManager,<br><br>A request of account $AccountName is updated.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(24,'AccManagerInfo_E-Mail','Request','Request closure to account manager','Request closed : ##$RequestId## $Title','Dear $AccountManager,<br><br>A request of account $AccountName is closed.<br>Resolution : $Resolution<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(25,'AccManagerAck_Thread_E-Mail','Request','Reply acknowledgement to account manager','Reply received : ##$RequestId## $Title','Dear $AccountManager,<br><br>A reply to a request of account $AccountName is received.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',FALSE),
(26,'Approval_Request','Request','Approval needed for a request','Approval needed for request ##$RequestId## $Title','Your approval is needed for the request below.<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(27,'ApproveAction_Request','Request','Approval action on a request','Request ##$RequestId## $ApproveStatus','The request below is $ApproveStatus by $ApprovalSentTo on $ActedOn.<br>Comments : $ApproveComments<br><br>Request ID : $RequestId<br>Title : $Title<br>Status : $Status<br>Priority : $Priority<br>Created on : $CreatedDate<br>Due by : $DueByDate<br>Requester : $ContactName<br>Technician : $SupportRep<br>Description : $Description<br>$RequestLink',TRUE),
(28,'NotifyAdd_UpdateSolution','Solution','Solution added or updated','Solution added or updated : $Title','A solution is added or updated.<br><br>Solution ID : $SolutionId<br>Title : $Title<br>Topic : $TopicName<br>Status : $SolutionStatus<br>Created by : $Created_By on $CreatedTime<br>Last updated by : $LastUpdated_By on $LastUpdatedTime<br>$SolutionLink',FALSE),
(29,'Notify_ApproveSolution','Solution','Solution waiting for approval','Solution for approval : $Title','The solution below waits for your approval.<br><br>Solution ID : $SolutionId<br>Title : $Title<br>Topic : $TopicName<br>Status : $SolutionStatus<br>Created by : $Created_By on $CreatedTime<br>Last updated by : $LastUpdated_By on $LastUpdatedTime<br>$SolutionLink',TRUE),
(30,'Notify_NewApprovedSolution','Solution','Solution approved','Solution approved : $Title','The solution below is approved.<br><br>Solution ID : $SolutionId<br>Title : $Title<br>Topic : $TopicName<br>Status : $SolutionStatus<br>Created by : $Created_By on $CreatedTime<br>Last updated by : $LastUpdated_By on $LastUpdatedTime<br>$SolutionLink',FALSE),
(31,'AcknowledgeUserSolution','Solution','Approval status to the solution author','Solution $SolutionStatus : $Title','Your solution is $SolutionStatus.<br>Comments : $SolutionComments ($Comments_By, $Commented_On)<br><br>Solution ID : $SolutionId<br>Title : $Title<br>Topic : $TopicName<br>Status : $SolutionStatus<br>Created by : $Created_By on $CreatedTime<br>Last updated by : $LastUpdated_By on $LastUpdatedTime<br>$SolutionLink',TRUE),
(32,'Announcement_Notify','Announcement','Announcement','Announcement : $AnnouncementTitle','$AnnouncementDescription<br><br>Shown from $StartDate to $EndDate<br>$CreatedBy',TRUE),
(33,'Task_Assign','Task','Task assigned','Task assigned : $TaskTitle','Task ID : $TaskId<br>Title : $TaskTitle<br>Scheduled from $CreatedDate to $DueByDate<br>Description : $TaskDescription<br>Comments : $TaskComments<br>Created by : $CreatedBy',TRUE),
(34,'TaskReminder_Notify','Task','Task reminder','Task reminder : $TaskTitle','Task ID : $TaskId<br>Title : $TaskTitle<br>Scheduled from $CreatedDate to $DueByDate<br>Description : $TaskDescription',TRUE),
(35,'EventReminder_Notify','Reminder','Reminder','Reminder : $ReminderDescription','Reminder for $ReminderDate :<br>$ReminderDescription',TRUE);

INSERT INTO NotifyTypeDef (NOTIFYTYPEID, NOTIFYTYPENAME, NOTIFYTYPEDESC) VALUES (1,'E-Mail','Notification by mail'),(2,'SMS','Notification by SMS');
INSERT INTO NotifyDefinition (NOTIFYID, MODULE, NOTIFYTYPEID, DESCRIPTION, FILENAME, STATUS) VALUES
(1,'Request',1,'Request escalation',NULL,TRUE),(2,'Request',2,'Request escalation',NULL,FALSE),
(3,'Contract',1,'Contract expiry',NULL,TRUE),(4,'ServiceContract',1,'Service contract expiry',NULL,TRUE),
(5,'PurchaseOrder',1,'Purchase order due',NULL,TRUE);
INSERT INTO NotifyContentDef (FIELDID, NOTIFYID, TABLENAME, COLUMNNAME, COLUMNALIAS, COLUMNORDER) VALUES
(23,1,'WorkOrder','WORKORDERID','Request ID',1),(24,1,'WorkOrder','TITLE','Title',2),(25,1,'PriorityDefinition','PRIORITYNAME','Priority',3),
(1,2,'WorkOrder','WORKORDERID','Request ID',1),(2,2,'WorkOrder','TITLE','Title',2),(3,2,'PriorityDefinition','PRIORITYNAME','Priority',3),
(4,3,'MaintenanceContract','CONTRACTNAME','Contract Name',1),(5,3,'AaaOrganization','NAME','Vendor',2),
(6,3,'MaintenanceContract','FROMDATE','From',3),(7,3,'MaintenanceContract','TODATE','To',4),
(8,3,'ContractStatus','STATUSNAME','Status',5),(9,3,'MaintenanceContract','TOTALPRICE','Total Price',6),
(10,3,'AssetDetails','Assets','Assets',7),
(11,4,'ServiceContract','CONTRACTNAME','Contract Name',1),(12,4,'ServiceContract','CONTRACTNUMBER','Contract Number',2),
(13,4,'AaaOrganization','NAME','Account',3),(14,4,'SupportPlanDefinition','SUPPORTPLANNAME','Support Plan',4),
(15,4,'ServiceContract','FROM_DATE','From',5),(16,4,'ServiceContract','TO_DATE','To',6),
(17,5,'PurchaseOrder','POCUSTOMID','Purchase Order',1),(18,5,'PurchaseOrder','PONAME','Name',2),
(19,5,'AaaOrganization','NAME','Vendor',3),(20,5,'POStatus','STATUSNAME','Status',4),
(21,5,'PurchaseOrder','TOTALPRICE','Total Price',5),(22,5,'PurchaseOrderExt','Items','Items',6);

INSERT INTO CustomReportSettings (SETID, FSTEXTSIZE, FTEXTSIZE, FDATESIZE, FTIMESIZE, FNUMBERSIZE, CELLWIDTH, CELLHEIGHT, DATEFORMAT,
 GROUPDATEFORMAT, REPLACENULLAS, REMOVETITLE, DISABLELINK, GROUPPERPAGE) VALUES
(1,20,50,20,15,10,100,20,'dd MMM yyyy, HH:mm','MMM yyyy','-',FALSE,FALSE,FALSE);

-- reports
-- Definition rows of the report module. Data types: ReportColumnDetails.DATA_TYPE is an RDTDefinition
-- TYPE_ID; the report code picks summary columns by 1, 2, 3, 7, 9, grouping columns by 4, 5, 6, 10, date
-- columns by 6, and gives added text, numeric and date fields 4, 3 and 6. Criteria ids are the ones
-- CoreReportDesigner.getCriteria maps to SQL (24 and 25 are its date-filter bounds).
INSERT INTO RDTDefinition (TYPE_ID, TYPE_NAME) VALUES
(1,'java.lang.Integer'),(2,'java.lang.Long'),(3,'java.lang.Double'),(4,'java.lang.String'),(5,'java.lang.Boolean'),
(6,'java.util.Date'),(7,'java.sql.Time'),(8,'java.sql.Timestamp'),(9,'javax.lang.Memory'),(10,'javax.lang.Text'),(11,'java.sql.Clob');
INSERT INTO ReportCriteriaType (CRITERIA_TYPEID, CRITERIA_TYPE) VALUES (1,'String'),(2,'Number'),(3,'Date'),(4,'Boolean');
INSERT INTO ReportCriteria (CRITERIA_ID, CRITERIA_TYPEID, CRITERIA_NAME) VALUES
(1,1,'is'),(2,1,'is not'),(3,1,'contains'),(4,1,'not contains'),(5,1,'starts with'),(6,1,'ends with'),
(7,2,'equals'),(8,2,'not equals'),(9,2,'less than'),(10,2,'less or equal'),(12,2,'greater than'),(13,2,'greater or equal'),
(18,4,'is'),(19,4,'is not'),
(20,3,'is'),(21,3,'is not'),(22,3,'before'),(23,3,'after'),(24,3,'less or equal'),(25,3,'greater or equal');
INSERT INTO ReportChartTypes (CHART_ID, CHART_NAME) VALUES
(1,'Pie Chart'),(2,'3D Pie Chart'),(3,'3D Pie Chart (Exploded)'),(4,'Bar Chart'),(5,'3D Bar Chart'),(6,'Stacked Bar Chart'),
(7,'3D Stacked Bar Chart'),(8,'Layered Bar Chart'),(9,'Overlaid Bar Chart'),(10,'Line Chart'),(11,'Time Series Chart'),
(12,'Area Chart'),(13,'Step Chart'),(14,'Ring Chart');
INSERT INTO ReportDisplayFormat (FORMAT_ID, FORMAT_NAME) VALUES (1,'Number'),(2,'Percentage');
INSERT INTO CustomReportTimeChoice (TIME_CHOICEID, TIME_CHOICE) VALUES
(1,'Today'),(2,'Yesterday'),(3,'This Week'),(4,'Last Week'),(5,'Next Week'),(6,'This Month'),(7,'Last Month'),
(8,'Next Month'),(9,'Current Quater'),(10,'Last Quater');
INSERT INTO CustomReportTypes (TYPE_ID, NAME) VALUES
(1,'Tabular Reports'),(2,'Query Reports'),(3,'Matrix Reports'),(4,'Advanced Matrix Reports'),(5,'Summary Reports'),(6,'Audit Reports');
-- Modules, their tables (CRITERIA is "baseAlias.COLUMN=alias.COLUMN", JOIN_TYPE LEFT or INNER) and columns;
-- a column with MAP2SUBMODULE other than -1 is the hidden link from its table to that sub module.
INSERT INTO Report_Modules (MODULE_ID, MODULE_NAME, BASE_SMID, PARENT_ID) VALUES
(1,'Requests',1,NULL),
(2,'Solutions',31,NULL),
(3,'Workstations',41,NULL),
(4,'Request Time Spent',51,NULL),
(5,'Assets',61,NULL),
(6,'Purchase Orders',71,NULL),
(7,'Contracts',81,NULL),
(8,'Accounts',91,NULL);
-- the request list's columns (CustomFilterAction reports on them, so a saved filter's query joins what
-- the list selects); the request sub modules take the table aliases of the list's query
INSERT INTO ACColumnConfiguration (CONFIGNAME, COLUMNALIAS, ISHEADERVISIBLE) VALUES
('RequestsView','WOID',TRUE),('RequestsView','Title',TRUE),('RequestsView','Requester',TRUE),('RequestsView','Owner',TRUE),
('RequestsView','DueBy',TRUE),('RequestsView','CreatedDate',TRUE),('RequestsView','Status',TRUE),('RequestsView','Category',TRUE),
('RequestsView','SubCategory',TRUE),('RequestsView','Level',TRUE),('RequestsView','Mode',TRUE),('RequestsView','Priority',TRUE),
('RequestsView','Group',TRUE),('RequestsView','CustomerName',TRUE),('RequestsView','SubCustomerName',TRUE),('RequestsView','Email',TRUE);
INSERT INTO ReportSubModules (SUBMODULE_ID, MODULE_ID, SUBMODULE_NAME, TABLE_NAME, TABLE_ALIAS, CRITERIA, JOIN_TYPE, ONE2MANYRELATION) VALUES
(1,1,'Request','WorkOrder','wo',NULL,'INNER',FALSE),
(2,1,'Request States','WorkOrderStates','wos','wo.WORKORDERID=wos.WORKORDERID','LEFT',FALSE),
(3,1,'Request Account','WorkOrder_Account','woacc','wo.WORKORDERID=woacc.WORKORDERID','LEFT',FALSE),
(4,1,'Account','AaaOrganization','org','woacc.ACCOUNTID=org.ORG_ID','LEFT',FALSE),
(5,1,'Sub Account','AaaOrganization','sorg','woacc.SUBACCOUNTID=sorg.ORG_ID','LEFT',FALSE),
(6,1,'Status','StatusDefinition','std','wos.STATUSID=std.STATUSID','LEFT',FALSE),
(7,1,'Priority','PriorityDefinition','pd','wos.PRIORITYID=pd.PRIORITYID','LEFT',FALSE),
(8,1,'Category','CategoryDefinition','cd','wos.CATEGORYID=cd.CATEGORYID','LEFT',FALSE),
(9,1,'Sub Category','SubCategoryDefinition','scd','wos.SUBCATEGORYID=scd.SUBCATEGORYID','LEFT',FALSE),
(10,1,'Item','ItemDefinition','icd','wos.ITEMID=icd.ITEMID','LEFT',FALSE),
(11,1,'Level','LevelDefinition','lvd','wos.LEVELID=lvd.LEVELID','LEFT',FALSE),
(12,1,'Technician','AaaUser','ti','wos.OWNERID=ti.USER_ID','LEFT',FALSE),
(13,1,'Mode','ModeDefinition','mdd','wo.MODEID=mdd.MODEID','LEFT',FALSE),
(14,1,'Requester','AaaUser','aau','wo.REQUESTERID=aau.USER_ID','LEFT',FALSE),
(15,1,'Requester Contact','AaaUserContactInfo','user_contact','aau.USER_ID=user_contact.USER_ID','LEFT',FALSE),
(16,1,'Requester Contact Details','AaaContactInfo','rcontact','user_contact.CONTACTINFO_ID=rcontact.CONTACTINFO_ID','LEFT',FALSE),
(17,1,'Request Group','WorkOrder_Queue','wo_queue','wo.WORKORDERID=wo_queue.WORKORDERID','LEFT',FALSE),
(18,1,'Group','QueueDefinition','queue','wo_queue.QUEUEID=queue.QUEUEID','LEFT',FALSE),
(19,1,'Department','DepartmentDefinition','dpt','wo.DEPTID=dpt.DEPTID','LEFT',FALSE),
(20,1,'SLA','SLADefinition','sla','wo.SLAID=sla.SLAID','LEFT',FALSE),
(21,1,'Created By','AaaUser','cri','crd.USERID=cri.USER_ID','LEFT',FALSE),
(22,1,'Resolution','RequestResolution','rrs','wo.WORKORDERID=rrs.REQUESTID','LEFT',FALSE),
(23,1,'Request Additional Fields','WorkOrder_Fields','wof','wo.WORKORDERID=wof.WORKORDERID','LEFT',FALSE),
(24,1,'Notes','Notes','nts','wo.WORKORDERID=nts.WORKORDERID','INNER',TRUE),
(25,1,'Time Spent','RequestCharges','rc','wo.WORKORDERID=rc.WORKORDERID','INNER',TRUE),
(26,1,'Created By User','SDUser','crd','wo.CREATEDBYID=crd.USERID','LEFT',FALSE),
(31,2,'Solution','Solution','sol',NULL,'INNER',FALSE),
(32,2,'Solution Status','Sol_StatusDefinition','sst','sol.STATUSID=sst.STATUSID','LEFT',FALSE),
(33,2,'Topic','KB_Topics','kbt','sol.TOPICID=kbt.TOPICID','LEFT',FALSE),
(34,2,'Solution Info','SolutionInfo','sinf','sol.SOLUTIONID=sinf.SOLUTIONID','LEFT',FALSE),
(35,2,'Solution Creation','SolutionCreationInfo','sci','sol.SOLUTIONID=sci.SOLUTIONID','LEFT',FALSE),
(36,2,'Solution Author','AaaUser','sau','sci.CREATEDBY=sau.USER_ID','LEFT',FALSE),
(37,2,'Solution Additional Fields','Solution_Fields','solf','sol.SOLUTIONID=solf.SOLUTIONID','LEFT',FALSE),
(41,3,'Workstation','SystemInfo','sys',NULL,'INNER',FALSE),
(42,3,'Operating System','OsInfo','osi','sys.WORKSTATIONID=osi.WORKSTATIONID','LEFT',FALSE),
(43,3,'Memory','MemoryInfo','mem','sys.WORKSTATIONID=mem.WORKSTATIONID','LEFT',FALSE),
(44,3,'Processor','ProcessorInfo','pri','sys.WORKSTATIONID=pri.WORKSTATIONID','LEFT',FALSE),
(45,3,'Workstation Additional Fields','Workstation_Fields','wsf','sys.WORKSTATIONID=wsf.WORKSTATIONID','LEFT',FALSE),
(51,4,'Time Spent','RequestCharges','rct',NULL,'INNER',FALSE),
(52,4,'Request','WorkOrder','rwo','rct.WORKORDERID=rwo.WORKORDERID','LEFT',FALSE),
(53,4,'Technician','AaaUser','rtu','rct.OWNERID=rtu.USER_ID','LEFT',FALSE),
(61,5,'Asset','AssetDetails','ast',NULL,'INNER',FALSE),
(62,5,'Product','ComponentDefinition','cmp','ast.COMPONENTID=cmp.COMPONENTID','LEFT',FALSE),
(63,5,'Vendor','AaaOrganization','avn','ast.VENDORID=avn.ORG_ID','LEFT',FALSE),
(64,5,'Asset Additional Fields','Asset_Fields','asf','ast.ASSETID=asf.ASSETID','LEFT',FALSE),
(71,6,'Purchase Order','PurchaseOrder','po',NULL,'INNER',FALSE),
(72,6,'PO Status','POStatus','pos','po.STATUSID=pos.STATUSID','LEFT',FALSE),
(73,6,'Vendor','AaaOrganization','pvn','po.VENDORID=pvn.ORG_ID','LEFT',FALSE),
(74,6,'Requested By','AaaUser','pru','po.REQUESTERID=pru.USER_ID','LEFT',FALSE),
(75,6,'Purchase Order Additional Fields','PurchaseOrder_Fields','pof','po.PURCHASEORDERID=pof.PURCHASEORDERID','LEFT',FALSE),
(81,7,'Contract','MaintenanceContract','mc',NULL,'INNER',FALSE),
(82,7,'Contract Status','ContractStatus','mcs','mc.STATUSID=mcs.STATUSID','LEFT',FALSE),
(83,7,'Vendor','AaaOrganization','mcv','mc.MAINTENANCEVENDOR=mcv.ORG_ID','LEFT',FALSE),
(84,7,'Contract Additional Fields','Contract_Fields','mcf','mc.CONTRACTID=mcf.CONTRACTID','LEFT',FALSE),
(91,8,'Account','Customer','cus',NULL,'INNER',FALSE),
(92,8,'Account Name','AaaOrganization','co','cus.CUSTOMER_ID=co.ORG_ID','LEFT',FALSE),
(93,8,'Industry','Industry_Definition','ind','cus.INDUSTRY_ID=ind.INDUSTRY_ID','LEFT',FALSE),
(94,8,'Time Zone','TimeZone_Definition','tzd','cus.TIMEZONE_ID=tzd.TIMEZONE_ID','LEFT',FALSE),
(95,8,'Account Type','CustomerType_Definition','ctd','cus.CUSTOMERTYPE_ID=ctd.CUSTOMERTYPE_ID','LEFT',FALSE),
(96,8,'Account Address','AaaOrgPostalAddr','opa','cus.CUSTOMER_ID=opa.ORG_ID','LEFT',FALSE),
(97,8,'Address','AaaPostalAddress','pad','opa.POSTALADDR_ID=pad.POSTALADDR_ID','LEFT',FALSE),
(98,8,'Account Contact','AaaOrgContactInfo','oci','cus.CUSTOMER_ID=oci.ORG_ID','LEFT',FALSE),
(99,8,'Contact Details','AaaContactInfo','aci','oci.CONTACTINFO_ID=aci.CONTACTINFO_ID','LEFT',FALSE),
(100,8,'Account Manager','Customer_Salesrep','csr','cus.CUSTOMER_ID=csr.CUSTOMER_ID','LEFT',FALSE),
(101,8,'Account Manager Name','AaaUser','srp','csr.SALESREP_ID=srp.USER_ID','LEFT',FALSE),
(102,8,'Account Additional Fields','Customer_Fields','cusf','cus.CUSTOMER_ID=cusf.CUSTOMER_ID','LEFT',FALSE);
INSERT INTO ReportColumnDetails (COLUMN_ID, SUBMODULE_ID, COLUMN_NAME, COLUMN_ALIAS, DISPLAY_NAME, DISPLAY_STATUS, MAP2SUBMODULE, DATA_TYPE, ORDERID, PICKSTATUS) VALUES
(1,1,'WORKORDERID','WORKORDERID','Request ID',TRUE,-1,2,1,FALSE),
(2,1,'TITLE','TITLE','Subject',TRUE,-1,4,2,FALSE),
(3,1,'CREATEDTIME','CREATEDTIME','Created Time',TRUE,-1,6,3,FALSE),
(4,1,'DUEBYTIME','DUEBYTIME','Due By Time',TRUE,-1,6,4,FALSE),
(5,1,'COMPLETEDTIME','COMPLETEDTIME','Completed Time',TRUE,-1,6,5,FALSE),
(6,1,'RESPONDEDTIME','RESPONDEDTIME','Responded Time',TRUE,-1,6,6,FALSE),
(7,1,'TIMESPENTONREQ','TIMESPENTONREQ','Time Spent',TRUE,-1,7,7,FALSE),
(8,1,'DESCRIPTION','DESCRIPTION','Description',TRUE,-1,10,8,FALSE),
(9,1,'WORKORDERID',NULL,'link',FALSE,2,2,9,FALSE),
(10,1,'WORKORDERID',NULL,'link',FALSE,3,2,10,FALSE),
(11,3,'ACCOUNTID',NULL,'link',FALSE,4,2,11,FALSE),
(12,4,'NAME','ACCOUNTNAME','sdp.reports.custom.accountname',TRUE,-1,4,12,TRUE),
(13,3,'SUBACCOUNTID',NULL,'link',FALSE,5,2,13,FALSE),
(14,5,'NAME','SUBACCOUNTNAME','sdp.common.subaccount',TRUE,-1,4,14,TRUE),
(15,2,'ISOVERDUE','ISOVERDUE','Overdue Status',TRUE,-1,5,15,FALSE),
(16,2,'ISESCALATED','ISESCALATED','Escalated',TRUE,-1,5,16,FALSE),
(17,2,'ASSIGNEDTIME','ASSIGNEDTIME','Assigned Time',TRUE,-1,6,17,FALSE),
(18,2,'STATUSID',NULL,'link',FALSE,6,2,18,FALSE),
(19,6,'STATUSNAME','STATUSNAME','Request Status',TRUE,-1,4,19,TRUE),
(20,2,'PRIORITYID',NULL,'link',FALSE,7,2,20,FALSE),
(21,7,'PRIORITYNAME','PRIORITYNAME','Priority',TRUE,-1,4,21,TRUE),
(22,2,'CATEGORYID',NULL,'link',FALSE,8,2,22,FALSE),
(23,8,'CATEGORYNAME','CATEGORYNAME','Category',TRUE,-1,4,23,TRUE),
(24,2,'SUBCATEGORYID',NULL,'link',FALSE,9,2,24,FALSE),
(25,9,'NAME','SUBCATEGORYNAME','sdp.reports.custom.subcategory',TRUE,-1,4,25,TRUE),
(26,2,'ITEMID',NULL,'link',FALSE,10,2,26,FALSE),
(27,10,'NAME','ITEMNAME','Item',TRUE,-1,4,27,TRUE),
(28,2,'LEVELID',NULL,'link',FALSE,11,2,28,FALSE),
(29,11,'LEVELNAME','LEVELNAME','Level',TRUE,-1,4,29,TRUE),
(30,2,'OWNERID',NULL,'link',FALSE,12,2,30,FALSE),
(31,12,'FIRST_NAME','TECHNICIAN','sdp.reportcols.mod1.techname',TRUE,-1,4,31,TRUE),
(32,1,'MODEID',NULL,'link',FALSE,13,2,32,FALSE),
(33,13,'MODENAME','MODENAME','Mode',TRUE,-1,4,33,TRUE),
(34,1,'REQUESTERID',NULL,'link',FALSE,14,2,34,FALSE),
(35,14,'FIRST_NAME','REQUESTER','sdp.reportcols.mod1.requestername',TRUE,-1,4,35,TRUE),
(36,14,'USER_ID',NULL,'link',FALSE,15,2,36,FALSE),
(37,15,'CONTACTINFO_ID',NULL,'link',FALSE,16,2,37,FALSE),
(38,16,'EMAILID','REQUESTEREMAIL','sdp.reports.custom.contact.email',TRUE,-1,4,38,FALSE),
(39,16,'LANDLINE','REQUESTERPHONE','Requester Phone',TRUE,-1,4,39,FALSE),
(40,1,'WORKORDERID',NULL,'link',FALSE,17,2,40,FALSE),
(41,17,'QUEUEID',NULL,'link',FALSE,18,2,41,FALSE),
(42,18,'QUEUENAME','QUEUENAME','Group',TRUE,-1,4,42,TRUE),
(43,1,'DEPTID',NULL,'link',FALSE,19,2,43,FALSE),
(44,19,'DEPTNAME','DEPTNAME','Department',TRUE,-1,4,44,TRUE),
(45,1,'SLAID',NULL,'link',FALSE,20,2,45,FALSE),
(46,20,'SLANAME','SLANAME','SLA',TRUE,-1,4,46,TRUE),
(47,1,'CREATEDBYID',NULL,'link',FALSE,26,2,47,FALSE),
(62,26,'USERID',NULL,'link',FALSE,21,2,62,FALSE),
(48,21,'FIRST_NAME','CREATEDBY','Created By',TRUE,-1,4,48,TRUE),
(49,1,'WORKORDERID',NULL,'link',FALSE,22,2,49,FALSE),
(50,22,'RESOLUTION','RESOLUTION','Resolution',TRUE,-1,10,50,FALSE),
(51,1,'WORKORDERID',NULL,'link',FALSE,23,2,51,FALSE),
(52,1,'WORKORDERID',NULL,'link',FALSE,24,2,52,FALSE),
(53,24,'NOTESDATE','NOTESDATE','Notes Added On',TRUE,-1,6,53,FALSE),
(54,24,'NOTESTEXT','NOTESTEXT','Notes',TRUE,-1,10,54,FALSE),
(55,24,'ISPUBLIC','ISPUBLIC','Public Notes',TRUE,-1,5,55,FALSE),
(56,1,'WORKORDERID',NULL,'link',FALSE,25,2,56,FALSE),
(57,25,'DATETIME','DATETIME','Time Spent On',TRUE,-1,6,57,FALSE),
(58,25,'DESCRIPTION','TIMESPENTDESCRIPTION','Time Spent Description',TRUE,-1,10,58,FALSE),
(59,25,'HH2COMPLETEREQUEST','HH2COMPLETEREQUEST','Hours Taken',TRUE,-1,2,59,FALSE),
(60,25,'MM2COMPLETEREQUEST','MM2COMPLETEREQUEST','Minutes Taken',TRUE,-1,2,60,FALSE),
(61,25,'AMOUNT','AMOUNT','Cost',TRUE,-1,3,61,FALSE),
(101,31,'SOLUTIONID','SOLUTIONID','Solution ID',TRUE,-1,2,1,FALSE),
(102,31,'TITLE','TITLE','Title',TRUE,-1,4,2,FALSE),
(103,31,'DESCRIPTION','DESCRIPTION','Contents',TRUE,-1,10,3,FALSE),
(104,31,'STATUSID',NULL,'link',FALSE,32,2,4,FALSE),
(105,32,'STATUSNAME','STATUSNAME','Solution Status',TRUE,-1,4,5,TRUE),
(106,31,'TOPICID',NULL,'link',FALSE,33,2,6,FALSE),
(107,33,'TOPICNAME','TOPICNAME','Topic',TRUE,-1,4,7,TRUE),
(108,31,'SOLUTIONID',NULL,'link',FALSE,34,2,8,FALSE),
(109,34,'NOOFHITS','NOOFHITS','Hits',TRUE,-1,2,9,FALSE),
(110,34,'ISPUBLIC','ISPUBLIC','Public Solution',TRUE,-1,5,10,FALSE),
(111,34,'CREATEDTIME','CREATEDTIME','Created Time',TRUE,-1,6,11,FALSE),
(112,34,'LASTUPDATEDTIME','LASTUPDATEDTIME','Last Updated Time',TRUE,-1,6,12,FALSE),
(113,31,'SOLUTIONID',NULL,'link',FALSE,35,2,13,FALSE),
(114,35,'CREATEDBY',NULL,'link',FALSE,36,2,14,FALSE),
(115,36,'FIRST_NAME','FIRST_NAME','Created By',TRUE,-1,4,15,TRUE),
(116,31,'SOLUTIONID',NULL,'link',FALSE,37,2,16,FALSE),
(201,41,'WORKSTATIONID','WORKSTATIONID','Workstation ID',TRUE,-1,2,1,FALSE),
(202,41,'WORKSTATIONNAME','WORKSTATIONNAME','Workstation Name',TRUE,-1,4,2,TRUE),
(203,41,'MANUFACTURER','MANUFACTURER','Manufacturer',TRUE,-1,4,3,TRUE),
(204,41,'MODEL','MODEL','Model',TRUE,-1,4,4,TRUE),
(205,41,'SERVICETAG','SERVICETAG','Service Tag',TRUE,-1,4,5,FALSE),
(206,41,'LOGGEDUSER','LOGGEDUSER','Last Logged User',TRUE,-1,4,6,TRUE),
(207,41,'WORKSTATIONID',NULL,'link',FALSE,42,2,7,FALSE),
(208,42,'OSNAME','OSNAME','Operating System',TRUE,-1,4,8,TRUE),
(209,42,'SERVICEPACK','SERVICEPACK','Service Pack',TRUE,-1,4,9,TRUE),
(210,41,'WORKSTATIONID',NULL,'link',FALSE,43,2,10,FALSE),
(211,43,'TOTALMEMORY','TOTALMEMORY','Total Memory',TRUE,-1,9,11,FALSE),
(212,43,'VIRTUALMEMORY','VIRTUALMEMORY','Virtual Memory',TRUE,-1,9,12,FALSE),
(213,41,'WORKSTATIONID',NULL,'link',FALSE,44,2,13,FALSE),
(214,44,'CPUNAME','CPUNAME','Processor',TRUE,-1,4,14,TRUE),
(215,44,'SPEED','SPEED','Processor Speed',TRUE,-1,3,15,FALSE),
(216,44,'PROCESSORCOUNT','PROCESSORCOUNT','Processor Count',TRUE,-1,1,16,FALSE),
(217,41,'WORKSTATIONID',NULL,'link',FALSE,45,2,17,FALSE),
(301,51,'WORKORDERID','WORKORDERID','Request ID',TRUE,-1,2,1,FALSE),
(302,51,'DATETIME','DATETIME','Time Spent On',TRUE,-1,6,2,FALSE),
(303,51,'DESCRIPTION','DESCRIPTION','Description',TRUE,-1,10,3,FALSE),
(304,51,'HH2COMPLETEREQUEST','HH2COMPLETEREQUEST','Hours Taken',TRUE,-1,2,4,FALSE),
(305,51,'MM2COMPLETEREQUEST','MM2COMPLETEREQUEST','Minutes Taken',TRUE,-1,2,5,FALSE),
(306,51,'AMOUNT','AMOUNT','Cost',TRUE,-1,3,6,FALSE),
(307,51,'WORKORDERID',NULL,'link',FALSE,52,2,7,FALSE),
(308,52,'TITLE','TITLE','Subject',TRUE,-1,4,8,FALSE),
(309,51,'OWNERID',NULL,'link',FALSE,53,2,9,FALSE),
(310,53,'FIRST_NAME','FIRST_NAME','Technician',TRUE,-1,4,10,TRUE),
(401,61,'ASSETID','ASSETID','Asset ID',TRUE,-1,2,1,FALSE),
(402,61,'ASSETNAME','ASSETNAME','Asset Name',TRUE,-1,4,2,TRUE),
(403,61,'ASSETTAG','ASSETTAG','Asset Tag',TRUE,-1,4,3,FALSE),
(404,61,'SERIALNO','SERIALNO','Serial Number',TRUE,-1,4,4,FALSE),
(405,61,'BARCODE','BARCODE','Bar Code',TRUE,-1,4,5,FALSE),
(406,61,'PRICE','PRICE','Price',TRUE,-1,3,6,FALSE),
(407,61,'ACQUISITIONDATE','ACQUISITIONDATE','Acquisition Date',TRUE,-1,6,7,FALSE),
(408,61,'EXPIRYDATE','EXPIRYDATE','Expiry Date',TRUE,-1,6,8,FALSE),
(409,61,'WARRANTYEXPIRY','WARRANTYEXPIRY','Warranty Expiry Date',TRUE,-1,6,9,FALSE),
(410,61,'ISLEASED','ISLEASED','Leased',TRUE,-1,5,10,FALSE),
(411,61,'COMPONENTID',NULL,'link',FALSE,62,2,11,FALSE),
(412,62,'COMPONENTNAME','COMPONENTNAME','Product',TRUE,-1,4,12,TRUE),
(413,62,'MANUFACTURERNAME','MANUFACTURERNAME','Manufacturer',TRUE,-1,4,13,TRUE),
(414,61,'VENDORID',NULL,'link',FALSE,63,2,14,FALSE),
(415,63,'NAME','VENDORNAME','Vendor',TRUE,-1,4,15,TRUE),
(416,61,'ASSETID',NULL,'link',FALSE,64,2,16,FALSE),
(501,71,'PURCHASEORDERID','PURCHASEORDERID','Purchase Order ID',TRUE,-1,2,1,FALSE),
(502,71,'POCUSTOMID','POCUSTOMID','PO Number',TRUE,-1,4,2,FALSE),
(503,71,'PONAME','PONAME','PO Name',TRUE,-1,4,3,FALSE),
(504,71,'DATEORDERED','DATEORDERED','Ordered Date',TRUE,-1,6,4,FALSE),
(505,71,'DATEREQUIRED','DATEREQUIRED','Required Date',TRUE,-1,6,5,FALSE),
(506,71,'DATERECEIVED','DATERECEIVED','Received Date',TRUE,-1,6,6,FALSE),
(507,71,'TOTALPRICE','TOTALPRICE','Total Price',TRUE,-1,3,7,FALSE),
(508,71,'SHIPPINGPRICE','SHIPPINGPRICE','Shipping Price',TRUE,-1,3,8,FALSE),
(509,71,'SALESTAX','SALESTAX','Sales Tax',TRUE,-1,3,9,FALSE),
(510,71,'PAYMENTTERMS','PAYMENTTERMS','Payment Terms',TRUE,-1,4,10,TRUE),
(511,71,'STATUSID',NULL,'link',FALSE,72,2,11,FALSE),
(512,72,'STATUSNAME','STATUSNAME','PO Status',TRUE,-1,4,12,TRUE),
(513,71,'VENDORID',NULL,'link',FALSE,73,2,13,FALSE),
(514,73,'NAME','VENDORNAME','Vendor',TRUE,-1,4,14,TRUE),
(515,71,'REQUESTERID',NULL,'link',FALSE,74,2,15,FALSE),
(516,74,'FIRST_NAME','FIRST_NAME','Requested By',TRUE,-1,4,16,TRUE),
(517,71,'PURCHASEORDERID',NULL,'link',FALSE,75,2,17,FALSE),
(601,81,'CONTRACTID','CONTRACTID','Contract ID',TRUE,-1,2,1,FALSE),
(602,81,'CONTRACTNAME','CONTRACTNAME','Contract Name',TRUE,-1,4,2,FALSE),
(603,81,'SUPPORT','SUPPORT','Support Details',TRUE,-1,4,3,FALSE),
(604,81,'FROMDATE','FROMDATE','From Date',TRUE,-1,6,4,FALSE),
(605,81,'TODATE','TODATE','To Date',TRUE,-1,6,5,FALSE),
(606,81,'CREATEDDATE','CREATEDDATE','Created Date',TRUE,-1,6,6,FALSE),
(607,81,'TOTALPRICE','TOTALPRICE','Total Price',TRUE,-1,3,7,FALSE),
(608,81,'STATUSID',NULL,'link',FALSE,82,2,8,FALSE),
(609,82,'STATUSNAME','STATUSNAME','Contract Status',TRUE,-1,4,9,TRUE),
(610,81,'MAINTENANCEVENDOR',NULL,'link',FALSE,83,2,10,FALSE),
(611,83,'NAME','VENDORNAME','Vendor',TRUE,-1,4,11,TRUE),
(612,81,'CONTRACTID',NULL,'link',FALSE,84,2,12,FALSE),
(701,91,'CUSTOMER_ID','CUSTOMER_ID','Account ID',TRUE,-1,2,1,FALSE),
(702,91,'CUSTOMER_ID',NULL,'link',FALSE,92,2,2,FALSE),
(703,92,'NAME','ACCOUNTNAME','sdp.reports.custom.account',TRUE,-1,4,3,TRUE),
(704,91,'CUSTOMER_SITE','CUSTOMER_SITE','Account Site',TRUE,-1,4,4,TRUE),
(705,91,'ANNUALREVENUE','ANNUALREVENUE','Annual Revenue',TRUE,-1,4,5,FALSE),
(706,91,'SICCODE','SICCODE','SIC Code',TRUE,-1,4,6,FALSE),
(707,91,'TICKERSYMBOL','TICKERSYMBOL','Ticker Symbol',TRUE,-1,4,7,FALSE),
(708,91,'INDUSTRY_ID',NULL,'link',FALSE,93,2,8,FALSE),
(709,93,'INDUSTRY_NAME','INDUSTRY_NAME','sdp.reports.custom.industry',TRUE,-1,4,9,TRUE),
(710,91,'TIMEZONE_ID',NULL,'link',FALSE,94,2,10,FALSE),
(711,94,'TIMEZONE_NAME','TIMEZONE_NAME','sdp.reports.custom.timezone',TRUE,-1,4,11,TRUE),
(712,91,'CUSTOMERTYPE_ID',NULL,'link',FALSE,95,2,12,FALSE),
(713,95,'CUSTOMERTYPE_NAME','CUSTOMERTYPE_NAME','Account Type',TRUE,-1,4,13,TRUE),
(714,91,'CUSTOMER_ID',NULL,'link',FALSE,96,2,14,FALSE),
(715,96,'POSTALADDR_ID',NULL,'link',FALSE,97,2,15,FALSE),
(716,97,'DOOR_NO','DOOR_NO','sdp.accounts.viewaccount.doorno',TRUE,-1,4,16,FALSE),
(717,97,'STREET','STREET','sdp.accounts.viewaccount.street',TRUE,-1,4,17,FALSE),
(718,97,'CITY','CITY','sdp.reports.custom.city',TRUE,-1,4,18,TRUE),
(719,97,'STATE','STATE','sdp.accounts.viewaccount.state',TRUE,-1,4,19,TRUE),
(720,97,'COUNTRY','COUNTRY','sdp.reports.custom.country',TRUE,-1,4,20,TRUE),
(721,97,'POSTALCODE','POSTALCODE','Postal Code',TRUE,-1,4,21,FALSE),
(722,91,'CUSTOMER_ID',NULL,'link',FALSE,98,2,22,FALSE),
(723,98,'CONTACTINFO_ID',NULL,'link',FALSE,99,2,23,FALSE),
(724,99,'LANDLINE','LANDLINE','Phone',TRUE,-1,4,24,FALSE),
(725,99,'EMAILID','EMAILID','E-mail',TRUE,-1,4,25,FALSE),
(726,99,'FAX','FAX','sdp.accounts.newaccount.fax',TRUE,-1,4,26,FALSE),
(727,99,'WEB_URL','WEB_URL','sdp.accounts.newaccount.website',TRUE,-1,4,27,FALSE),
(728,91,'CUSTOMER_ID',NULL,'link',FALSE,100,2,28,FALSE),
(729,100,'SALESREP_ID',NULL,'link',FALSE,101,2,29,FALSE),
(730,101,'FIRST_NAME','ACCOUNTMANAGER','sdp.accounts.newaccount.accmanager',TRUE,-1,4,30,TRUE),
(731,91,'CUSTOMER_ID',NULL,'link',FALSE,102,2,31,FALSE);
INSERT INTO SummaryMainReportDetails (REPORTID, REPORT_TITLE, PARAM_COLUMN, MODULE_ID, HEADER_COLUMN, ICON_FILE) VALUES
(1,'Request Summary','1',1,'2','request-summary.gif');
INSERT INTO SummaryMainReportColumns (REPORTID, COLUMN_ID) VALUES
(1,1),
(1,2),
(1,3),
(1,4),
(1,5),
(1,19),
(1,21),
(1,23),
(1,31),
(1,35),
(1,36),
(1,42);
INSERT INTO SubReportMapping (REPORT_ID, SUBREPORT_ID, REPORT_TITLE, ICON_FILE, MAP2) VALUES
(1,1,'Notes','notes.gif','1'),
(1,2,'Time Spent','timespent.gif','1');
INSERT INTO SubReportColumns (SUBREPORT_ID, COLUMN_ID) VALUES
(1,53),
(1,54),
(1,55),
(2,57),
(2,58),
(2,59),
(2,60),
(2,61);
INSERT INTO ReportModuleMapping (TYPE_ID, MODULE_ID) SELECT t.TYPE_ID, m.MODULE_ID FROM CustomReportTypes t, Report_Modules m WHERE t.TYPE_ID IN (1,3,4);
INSERT INTO ReportModuleMapping (TYPE_ID, MODULE_ID) VALUES (5,1);
-- Audit report: PARAMCOLUMN, HEADERCOLUMN and MAP2 are 1-based positions in the select lists; the date
-- filter column is a QueryFilterColumn of the sub query.
INSERT INTO QueryReport (QUERYID, QUERY, PARAMCOLUMN, HEADERCOLUMN, TITLE, ICON_FILE) VALUES
(1,'SELECT SystemInfo.WORKSTATIONID, SystemInfo.WORKSTATIONNAME, SystemInfo.LOGGEDUSER FROM SystemInfo','1','2','Workstation Audit History',NULL);
INSERT INTO SubQueryReport (SUBQUERYID, QUERYID, QUERY, MAP2, GROUPBY, ORDERBY, TITLE) VALUES
(1,1,'SELECT AuditHistory.WORKSTATIONID, DATE_FORMAT(FROM_UNIXTIME(AuditHistory.AUDITTIME/1000),''%Y-%m-%d %H:%i'') AS AUDITDATE, AuditHistory.AUDITSTATUS, AuditHistory.COMMENTS FROM AuditHistory','1',NULL,NULL,'Audit History');
INSERT INTO QueryFilterColumn (COLUMN_ID, NAME, ALIAS, QUERYID, SUBQUERYID, TYPE_ID, PICKUPQUERY) VALUES
(1,'AuditHistory.AUDITTIME','Audit Time',NULL,1,6,NULL);

-- purchase orders are filed under this category
INSERT INTO PurchaseCategory (CATEGORYID, CATEGORYNAME) VALUES (1, 'General Maintenance');

-- purchase notification
-- The mail protocols of the mail settings page (JavaMail names) with their usual ports: saving the
-- outgoing server, which notifications are sent through, updates the row of its type.
INSERT INTO MailPortDetails (PORTID, EMAILTYPE, PORT) VALUES (1,'pop3',110),(2,'imap',143),(3,'pop3s',995),(4,'imaps',993),(5,'smtp',25),(6,'smtps',465);

-- kbase self-service
-- The self-service portal is shown to visitors who are not signed in, and visitors and contacts
-- without an account see all topics (the settings page changes these).
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('RestrictLink','UnknownContact','enable'),('SolutionsView','NonLoggedinUser','alltopics'),('SolutionsView','UserWithoutAccount','alltopics');

-- search index
-- The data source the search service's metadata reader (DDGenerator) returns to: the one of mysql-ds.xml.
INSERT INTO SearchIndexInfo (INDEXDSNAME) VALUES ('MySqlDS');

-- backup: the weekly schedule that SLAAuditService.scheduleBackup adjusts at start (a start date
-- a week ahead at midnight, a transaction time for its Scheduled_WorkFlow row at -1), run by
-- the work engine through the backup template that CalendarScheduler also schedules the backup
-- with (ScheduleBackup, which runs bin/backUpData.sh).
INSERT INTO Schedule (SCHEDULE_NAME, ADMIN_STATUS) VALUES ('BackupSchedule','Enabled');
INSERT INTO Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME) SELECT SCHEDULE_ID, 168, 'Hours' FROM Schedule WHERE SCHEDULE_NAME = 'BackupSchedule';
INSERT INTO Scheduled_WorkFlow (SCHEDULE_ID, TRANSACTION_TIME) SELECT SCHEDULE_ID, -1 FROM Schedule WHERE SCHEDULE_NAME = 'BackupSchedule';
INSERT INTO Workflow_Unit () VALUES ();
INSERT INTO Templates (TEMPLATE_ID, NAME) VALUES (LAST_INSERT_ID(), 'ScheduledBackupTemplate');
INSERT INTO Task_Input (SCHEDULE_ID, WORKFLOW_TEMPLATE_ID, OPERATIONAL_STATUS) SELECT s.SCHEDULE_ID, t.TEMPLATE_ID, 3 FROM Schedule s, Templates t WHERE s.SCHEDULE_NAME = 'BackupSchedule' AND t.NAME = 'ScheduledBackupTemplate';

-- search indexing
-- The application the search service (SQLOneSearchService) indexes: the knowledge base's tables of
-- sqlone/search/search-tables.properties, on the data source of mysql-ds.xml. With dynamic indexing a
-- written solution is indexed when its notice comes; a written row here (STATUS 0) schedules the
-- table weights on the application's crawling schedule, once a day.
INSERT INTO Schedule (SCHEDULE_NAME, ADMIN_STATUS) VALUES ('SearchCrawlerSchedule','Enabled');
INSERT INTO Periodic (SCHEDULE_ID, TIME_PERIOD, UNIT_OF_TIME) SELECT SCHEDULE_ID, 24, 'Hours' FROM Schedule WHERE SCHEDULE_NAME = 'SearchCrawlerSchedule';
INSERT INTO AppIndexingInfo (APPLICATIONID, APPLICATIONNAME, APPDSNAME, STATUS, ENABLEDYNAMICINDEXING) VALUES (1,'ServiceDesk','MySqlDS',0,TRUE);
INSERT INTO AppScheduleInfo (APPLICATIONID, SCHEDULERID) SELECT 1, SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'SearchCrawlerSchedule';

-- web portal: its name (section 1), the sections the self-service home shows, and its colours
INSERT INTO PortalSectionConfiguration (SECTIONID, SECTIONNAME, PRESENCE, SEQUENCE) VALUES
(1,'WebPortalConfiguration',TRUE,1),(2,'Login',TRUE,2),(3,'Search',TRUE,3),(4,'Links',TRUE,4),(5,'Popular',TRUE,5),(6,'Recent',TRUE,6);
INSERT INTO PortalColourConfiguration (PANELID, PANELNAME, COLOUR) VALUES (1,'TopBand','#336699'),(2,'SectionBand','#E6ECF2');

-- unknown requesters get a contact with a login, the settings page's default when nothing is stored
INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('MailTicketCreation','UnknownRequester','EnableLogin');

-- what the inventory scan asks the workstation agent for (conf/SwMeteringMIB names the objects):
-- each table's columns are walked side by side, one row a step
INSERT INTO AssetInfoHolder (TABLEINFO, COLUMNINFO, OID) VALUES
('SystemInfo','WORKSTATIONNAME','.1.3.6.1.4.1.2162.11.1.1.1.1'),('SystemInfo','MANUFACTURER','.1.3.6.1.4.1.2162.11.1.1.1.2'),
('SystemInfo','MODEL','.1.3.6.1.4.1.2162.11.1.1.1.3'),('SystemInfo','SERVICETAG','.1.3.6.1.4.1.2162.11.1.1.1.4'),
('SystemInfo','LOGGEDUSER','.1.3.6.1.4.1.2162.11.1.1.1.5'),
('OsInfo','OSNAME','.1.3.6.1.4.1.2162.11.1.1.2.1'),('OsInfo','VERSION','.1.3.6.1.4.1.2162.11.1.1.2.2'),
('SoftwareList','SOFTWARENAME','.1.3.6.1.4.1.2162.11.1.1.3.1'),('SoftwareList','FILEVERSION','.1.3.6.1.4.1.2162.11.1.1.3.2'),
('SoftwareList','FILEVENDOR','.1.3.6.1.4.1.2162.11.1.1.3.3');
