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

INSERT INTO ApprovalStatusDefinition (STATUSID, STATUSNAME) VALUES (1,'Pending Approval'),(2,'Approved'),(3,'Rejected');
INSERT INTO Sol_StatusDefinition (STATUSID, STATUSNAME, STATUSDESCRIPTION) VALUES
(1,'UnApproved','Solution not submitted for approval'),(2,'Approval Pending','Solution waiting for approval'),
(3,'Approved','Solution approved'),(4,'Rejected','Solution rejected');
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
