/*
 * Builds XML with the standard DOM and transform APIs, turns it into text, and edits attribute
 * values in that text. Two serializers run the same identity transform, with indentation and an
 * ISO-8859-1 declaration, on either an element subtree or a file; both log failures instead of
 * throwing. getPasswordResetWorkFlow assembles a fixed workflow tree through
 * createElementWithAttributes, and its result can be handed to getXMLasString. setXMLAttribute
 * works on text such as the buffer returned by getXMLStringFromFile, rewriting one attribute value
 * in place.
 */
package com.adventnet.servicedesk.util.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateXML {

    /**
     * Shared static builder, replaced with a fresh instance on every call to
     * getPasswordResetWorkFlow and read nowhere else in this class.
     */
    private static DocumentBuilder builder = null;

    /**
     * Receives a SEVERE record for every failure in the two serializers, which swallow their
     * exceptions.
     */
    private static Logger logger = Logger.getLogger(CreateXML.class.toString());

    /**
     * Serializes the subtree under root by running a transformer created without a stylesheet,
     * which copies the source unchanged into the writer chain, and returns the collected text.
     */
    public static String getXMLasString(Element root) {
        // Initial capacity of 32,000 characters; the StringWriter grows past this if the document
        // is larger.
        final StringWriter strWriter = new StringWriter(32 * 1000);
        final BufferedWriter writer = new BufferedWriter(strWriter);
        // Output goes to a character writer, so this value shapes the XML declaration rather than
        // producing encoded bytes here.
        String encoding = "ISO-8859-1";
        try {
            final String method = "xml";
            final javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory
                    .newInstance().newTransformer();
            final javax.xml.transform.dom.DOMSource source = new javax.xml.transform.dom.DOMSource(
                    root);
            final javax.xml.transform.stream.StreamResult result = new javax.xml.transform.stream.StreamResult(
                    writer);
            Properties prop = new Properties();
            // Asks the serializer to break lines between elements; how far nested elements are
            // indented depends on the transformer implementation.
            prop.put(javax.xml.transform.OutputKeys.INDENT, "yes");
            prop.put("encoding", encoding);
            prop.put("method", method);
            // Replaces the transformer's output properties with exactly the three set above.
            transformer.setOutputProperties(prop);
            transformer.transform(source, result);

        }
        catch (final javax.xml.transform.TransformerConfigurationException tce) {
            logger.log(Level.SEVERE, "exception configuring XML transformer", tce);
        }
        catch (final javax.xml.transform.TransformerException te) {
            logger.log(Level.SEVERE, "exception transforming xml", te);
        }
        catch (Exception ge) {
            logger.log(Level.SEVERE, "exception occurred", ge);
        }
        // On failure this returns whatever was written before the error, often an empty string, so
        // callers cannot tell an error apart from empty output.
        return strWriter.toString();
    }

    /**
     * Uses the same transform pipeline as getXMLasString but reads from a file through a
     * StreamSource, so a missing or malformed file only logs and yields partial or empty output.
     */
    public static StringBuffer getXMLStringFromFile(File xmlFile) {
        final StringWriter strWriter = new StringWriter(32 * 1000);
        final BufferedWriter writer = new BufferedWriter(strWriter);
        String encoding = "ISO-8859-1";
        try {
            final String method = "xml";
            final javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory
                    .newInstance().newTransformer();
            final javax.xml.transform.stream.StreamSource source = new javax.xml.transform.stream.StreamSource(
                    xmlFile);
            final javax.xml.transform.stream.StreamResult result = new javax.xml.transform.stream.StreamResult(
                    writer);
            Properties prop = new Properties();
            prop.put(javax.xml.transform.OutputKeys.INDENT, "yes");
            prop.put("encoding", encoding);
            prop.put("method", method);
            transformer.setOutputProperties(prop);
            transformer.transform(source, result);

        }
        catch (final javax.xml.transform.TransformerConfigurationException tce) {
            logger.log(Level.SEVERE, "exception configuring XML transformer", tce);
        }
        catch (final javax.xml.transform.TransformerException te) {
            logger.log(Level.SEVERE, "exception transforming xml", te);
        }
        catch (Exception ge) {
            logger.log(Level.SEVERE, "exception occurred", ge);
        }
        // Returns the StringWriter's own buffer rather than a copy, so the caller can edit it in
        // place, for instance with setXMLAttribute.
        return strWriter.getBuffer();
    }

    /**
     * Builds an AUTOMATEIT root holding one INFO element, which holds one WF_INFO element; each
     * row element below is appended to WF_INFO in order. The root is never attached to xmlDoc, so
     * the caller receives a detached subtree owned by that document.
     */
    public static Element getPasswordResetWorkFlow() throws Exception {
        // A ParserConfigurationException from here propagates to the caller through the declared
        // throws clause.
        builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document xmlDoc = builder.newDocument();
        // Each inner array is one attribute as {name, value}; null text content means the element
        // gets no text child.
        Element rootNode = createElementWithAttributes("AUTOMATEIT", new String[][] {
            {
                "type", "1"
            }
        }, null, xmlDoc);

        final Element infoNode = createElementWithAttributes("INFO", new String[][] {
            {
                "wfName", "Reset password"
            }, {
                "wfID", "1501"
            }, {
                "triggerFlag", "0"
            }, {
                "systemInfoPresent", "0"
            }, {
                "overwriteFlag", "1"
            }
        }, null, xmlDoc);
        rootNode.appendChild(infoNode);

        // WF_INFO carries no attributes; createElementWithAttributes skips the attribute loop when
        // the array is null.
        final Element wf_InfoNode = createElementWithAttributes("WF_INFO", (String[][]) null, null, xmlDoc);
        infoNode.appendChild(wf_InfoNode);

        // Values shaped as Table:COLUMN:number point at other rows by id, so the ids used here
        // have to stay in step with the Statements, Workflow_Unit and Workflow_Templates elements
        // appended below.
        wf_InfoNode.appendChild(createElementWithAttributes("Workflow_Statements", new String[][] {
            {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1501"
            }, {
                "WORKFLOW_UNIT_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1501"
            }, {
                "NEXT_STATEMENT_ID", "Statements:STATEMENT_ID:1502"
            },

        }, null, xmlDoc));

        // The first statement names 1502 as its next statement, and this second one names id 0 as
        // its next.
        wf_InfoNode.appendChild(createElementWithAttributes("Workflow_Statements", new String[][] {
            {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1502"
            }, {
                "WORKFLOW_UNIT_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1502"
            }, {
                "NEXT_STATEMENT_ID", "Statements:STATEMENT_ID:0"
            },

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Statements", new String[][] {
            {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1501"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Statements", new String[][] {
            {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1502"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Workflow_Unit", new String[][] {
            {
                "WORKFLOW_UNIT_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1501"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Workflow_Unit", new String[][] {
            {
                "WORKFLOW_UNIT_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1502"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Workflow_Templates", new String[][] {
            {
                "WORKFLOW_TEMPLATE_ID", "Templates:TEMPLATE_ID:1501"
            }, {
                "PATH_ID", "Workflow_Path:PATH_ID:100"
            }, {
                "WORKFLOW_NAME", "Reset password"
            }, {
                "CREATED_BY", "Not Available"
            },

            {
                "HUMAN_IN_THE_LOOP", "false"
            }, {
                "PRINT_FLAG", "false"
            }, {
                "ADMIN_STATUS", "1"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Task_Templates", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Templates:TEMPLATE_ID:1501"
            }, {
                "TIMEOUT_RULE_ID", "0"
            }, {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "HUMAN_TASK", "false"
            },

            }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Task_Templates", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Templates:TEMPLATE_ID:1502"
            }, {
                "HUMAN_TASK", "false"
            }, {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "TIMEOUT_RULE_ID", "0"

            }
        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Templates", new String[][] {
            {
                "TEMPLATE_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1501"
            }, {
                "NAME", "Reset password"
            }, {
                "DESCRIPTION", "Description"
            }, {
                "CREATED_BY", "admin"
            }, {
                "VERSION", "0.0"
            },

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Templates", new String[][] {
            {
                "TEMPLATE_ID", "Workflow_Unit:WORKFLOW_UNIT_ID:1502"
            }, {
                "NAME", "Reset password operation"
            }, {
                "DESCRIPTION", "Task Created from Web Client"
            }, {
                "CREATED_BY", "RoboIQ"
            }, {
                "VERSION", "2.0"
            },

        }, null, xmlDoc));

        // SERVER_ID 1 is the id that AD_Reset_User_Password refers to through AD_SERVER_ID further
        // down.
        wf_InfoNode.appendChild(createElementWithAttributes("Active_Directory_Server_Info", new String[][] {
            {
                "SERVER_ID", "1"
            }, {
                "SERVER_NAME", "directory-host.example"
            }, {
                "SERVER_PORT", "389"
            }, {
                "USER_NAME", "Administrator"
            }, {
                "PASSWORD", "PASSWORD_PLACEHOLDER"
            }

        }, null, xmlDoc));

        // Fixed values written as attributes of the reset element below; changing them here
        // changes the generated workflow.
        String userLogin = "sampleuser";
        String pwdChangeOnLogon = "false";
        String pwdResetOp = "3";

        // Tied to task template 1502 and to the directory server row with SERVER_ID 1 defined
        // above.
        wf_InfoNode.appendChild(createElementWithAttributes("AD_Reset_User_Password", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Task_Templates:TASK_TEMPLATE_ID:1502"
            }, {
                "LOGIN_NAME", userLogin
            }, {
                "PASSWORD_RESET_OPTIONS", pwdResetOp
            }, {
                "MUST_CHANGE_PWD_AT_NEXT_LOGON", pwdChangeOnLogon
            }, {
                "AD_SERVER_ID", "1"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("AT_Task_Template_Info", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Task_Templates:TASK_TEMPLATE_ID:1502"
            }, {
                "TASK_ID", "AT_Task_Details:TASK_ID:33"
            }, {
                "UI_TASK_TYPE", "ad_reset_password"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("TaskPosition", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Task_Templates:TASK_TEMPLATE_ID:1502"
            }, {
                "X_POSITION", "362"
            }, {
                "Y_POSITION", "413"
            }

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("C_Task_Apis", new String[][] {
            {
                "TASK_TEMPLATE_ID", "Task_Templates:TASK_TEMPLATE_ID:1502"
            }, {
                "C_LIBRARY_NAME", "roboiq.dll"
            }, {
                "C_API_NAME", "ADResetPassword"
            }, {
                "DESCRIPTION", "Task Created from Web Client"
            },

        }, null, xmlDoc));

        // One exception row per statement, 1501 here and 1502 next, each referring to the
        // Error_Data row with ERROR_ID 100.
        wf_InfoNode.appendChild(createElementWithAttributes("Exceptions", new String[][] {
            {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1501"
            }, {
                "ERROR_ID", "Error_Data:ERROR_ID:100"
            }, {
                "TEMPLATE_ID", "0"
            }, {
                "EXIT_ON_EXCEPTION", "true"
            }, {
                "RETRY", "false"
            },

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Exceptions", new String[][] {
            {
                "WORKFLOW_TEMPLATE_ID", "Workflow_Templates:WORKFLOW_TEMPLATE_ID:1501"
            }, {
                "STATEMENT_ID", "Statements:STATEMENT_ID:1502"
            }, {
                "ERROR_ID", "Error_Data:ERROR_ID:100"
            }, {
                "TEMPLATE_ID", "0"
            }, {
                "EXIT_ON_EXCEPTION", "true"
            }, {
                "RETRY", "false"
            },

        }, null, xmlDoc));

        wf_InfoNode.appendChild(createElementWithAttributes("Error_Data", new String[][] {
            {
                "ERROR_ID", "100"
            }, {
                "ERROR_NAME", "RoboIQ_Error"
            }, {
                "ERROR_DESCR", "NoDescription"
            },

        }, null, xmlDoc));

        // Returns only the root element; the document that owns the nodes stays reachable through
        // getOwnerDocument.
        return rootNode;
    }

    /**
     * Creates an element owned by doc but leaves it unattached, so the caller must append it.
     * Attributes are set in array order and a repeated name keeps the last value. Each pair needs
     * at least two entries: extra entries are ignored, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Element createElementWithAttributes(String elementName, String[][] attributeValuePair,
            String textContent, Document doc) {
        Element e = doc.createElement(elementName);
        if (attributeValuePair != null) {
            for (int i = 0; i < attributeValuePair.length; i++) {
                e.setAttribute(attributeValuePair[i][0], attributeValuePair[i][1]);
            }
        }
        if (textContent != null) {
            e.appendChild(doc.createTextNode(textContent));
        }
        return e;
    }

    public static StringBuffer setXMLAttribute(StringBuffer sbuff, String attribute, String value) {

        // The attribute name goes into the regex unescaped, followed by an equals sign and an
        // opening quote, and matching ignores case.
        Pattern pattern = Pattern.compile(attribute + "=\"", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sbuff);

        // Only the first match in the buffer is used; any later occurrences stay unchanged.
        Boolean found = matcher.find();
        if (found) {
            System.out.println("found the text " + matcher.group() + " starting at index " + matcher.start()
                    + " and ending at index " + matcher.end());

            // replace the value of the attribute occurrence that the pattern matched
            int temp = matcher.start();
            int start = sbuff.indexOf("\"", temp);
            start++;
            int end = sbuff.indexOf("\"", start);
            System.out.println("temp=" + temp + "  start=" + start + "  end=" + end);
            // The value is inserted exactly as given, and the buffer grows or shrinks to fit its
            // length.
            sbuff.replace(start, end, value);
        } else {
            // When there is no match the buffer is returned unchanged.
            System.out.println("pattern: " + attribute + " - not found");
        }
        // Returns the same instance it was given, now changed in place, so calls can be chained on
        // one buffer.
        return sbuff;
    }

}
