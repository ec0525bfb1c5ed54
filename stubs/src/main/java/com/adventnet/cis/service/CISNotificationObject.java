/*
 * Stand-in for the object the configuration-record service publishes on the "topic/CISTopic"
 * topic when records change (the record type travels as the message's "CR_TYPE" property).
 */
package com.adventnet.cis.service;

import java.io.Serializable;

public class CISNotificationObject implements Serializable
{
}
