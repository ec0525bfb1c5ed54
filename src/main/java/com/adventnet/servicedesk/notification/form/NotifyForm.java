package com.adventnet.servicedesk.notification.form;

import org.apache.struts.action.ActionForm;

/**
 * NotifyForm holds a notification (reply, forward, mail to the requester) sent from a request
 */
public class NotifyForm extends ActionForm
{
	private String id = null;
	private String orgReqIDStr = null;
	private String submit = null;
	private String to = null;
	private String ccAddress = null;
	private String bccAddress = null;
	private String userID = null;
	private String subject = null;
	private String desc = null;
	private String module = null;
	private String notifyTo = null;
	private String contentType = null;
	private String attach = null;
	private String attSize = null;
	private String attachments = null;
	private String attPath = null;
	private String queueId = null;
	private String inReplyTo = null;
	private String draftID = null;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getOrgReqIDStr()
	{
		return orgReqIDStr;
	}

	public void setOrgReqIDStr(String orgReqIDStr)
	{
		this.orgReqIDStr = orgReqIDStr;
	}

	public String getSubmit()
	{
		return submit;
	}

	public void setSubmit(String submit)
	{
		this.submit = submit;
	}

	public String getTo()
	{
		return to;
	}

	public void setTo(String to)
	{
		this.to = to;
	}

	public String getCcAddress()
	{
		return ccAddress;
	}

	public void setCcAddress(String ccAddress)
	{
		this.ccAddress = ccAddress;
	}

	public String getBccAddress()
	{
		return bccAddress;
	}

	public void setBccAddress(String bccAddress)
	{
		this.bccAddress = bccAddress;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getModule()
	{
		return module;
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public String getNotifyTo()
	{
		return notifyTo;
	}

	public void setNotifyTo(String notifyTo)
	{
		this.notifyTo = notifyTo;
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public String getAttach()
	{
		return attach;
	}

	public void setAttach(String attach)
	{
		this.attach = attach;
	}

	public String getAttSize()
	{
		return attSize;
	}

	public void setAttSize(String attSize)
	{
		this.attSize = attSize;
	}

	public String getAttachments()
	{
		return attachments;
	}

	public void setAttachments(String attachments)
	{
		this.attachments = attachments;
	}

	public String getAttPath()
	{
		return attPath;
	}

	public void setAttPath(String attPath)
	{
		this.attPath = attPath;
	}

	public String getQueueId()
	{
		return queueId;
	}

	public void setQueueId(String queueId)
	{
		this.queueId = queueId;
	}

	public String getInReplyTo()
	{
		return inReplyTo;
	}

	public void setInReplyTo(String inReplyTo)
	{
		this.inReplyTo = inReplyTo;
	}

	public String getDraftID()
	{
		return draftID;
	}

	public void setDraftID(String draftID)
	{
		this.draftID = draftID;
	}
}
