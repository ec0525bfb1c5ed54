/*
 * Builds Vectors of PlaceHolder objects, each pairing a table name with the column names and OIDs
 * to fetch. getInfo reads them from conf/Input.xml through readXMLSource, which keeps the parsed
 * InputSource and Document in instance fields. getAgentInfo and getAgentSwInfo read them from
 * AssetInfoHolder rows and group consecutive rows by table. The logger is a static field assigned
 * in the constructor, so it is set once any instance has been created.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.discovery.PlaceHolder;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SnmpXMLUtil{

	private static Logger logger;

	/**
	 * Each construction reassigns the shared static logger, and every instance method logs through
	 * it.
	 */
	public SnmpXMLUtil() throws Exception{
		logger = Logger.getLogger(SnmpXMLUtil.class.getName());
		System.out.println("SnmpXMLUtil constructor.");
	}

	public void sop(Object s){
		System.out.println(s);
	}

	private InputSource inputSource;
	private Document doc;
	/**
	 * A relative path, resolved against the process working directory.
	 */
	private String fileName = "conf/Input.xml";

	/**
	 * Returns the root element only when it is named system-input, compared without regard to
	 * case; otherwise it returns null. Every call re-reads the file and replaces the inputSource
	 * and doc fields.
	 */
	private Element readXMLSource() throws Exception{
		System.out.println("Going to construct read configuration file.");
		File f = new File(fileName);
		System.out.println("--------->File path : "+f.getAbsolutePath());
		FileInputStream fis = new FileInputStream(f);
		inputSource = new InputSource(fis);
		Element returnElement = null;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// no external entities are resolved from the input file
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		doc = docBuilder.parse(inputSource);
		if(doc == null){
		    sop("Document is null.");
		    returnElement = null;
		}else{
			returnElement = doc.getDocumentElement();
			if(!returnElement.getNodeName().equalsIgnoreCase("system-input")){
				sop("Invalid input.  The file is not is desired format");
				returnElement = null;
			}
		}
		return returnElement;
	}

	/**
	 * Scans only the direct children of the root. Elements named table (exact case) yield one
	 * PlaceHolder from their tablename attribute, and their child elements named column (any case)
	 * add a columnname/oid pair; either value stays null when its attribute is absent. Whitespace
	 * text nodes are skipped because their node name is #text. A file whose root is not
	 * system-input gives an empty Vector.
	 */
	public Vector getInfo() throws Exception{
		Element node = readXMLSource();
		Vector returnVector = new Vector();
		if(node != null){
		    NodeList nodeList = node.getChildNodes();
		    int length = nodeList.getLength();
		    for(int i=0; i < length; i++){
				Node childNode = nodeList.item(i);
				if(childNode.getNodeName().equals("table")){
				    NamedNodeMap nnm = childNode.getAttributes();
					int length0 = nnm.getLength();
					PlaceHolder ph = null;
					for(int j=0; j < length0; j++){
					    Node attributeNode = nnm.item(j);
						String attribName = attributeNode.getNodeName();
						if(attribName.equals("tablename")){
						    String tableName = attributeNode.getNodeValue();
							ph = new PlaceHolder(tableName);
						}
					}
					NodeList childList = childNode.getChildNodes();
					int length1 = childList.getLength();
					for(int j=0; j < length1; j++){
						Node childNode1 = childList.item(j);
						String childName = childNode1.getNodeName();
						if(childName.equalsIgnoreCase("column")){
							NamedNodeMap nnm1 = childNode1.getAttributes();
							int length2 = nnm1.getLength();
							String columnName = null;
							String oid = null;
							for(int k=0; k < length2; k++){
							    Node attributeNode = nnm1.item(k);
								String attribName = attributeNode.getNodeName();
								if(attribName.equals("columnname")){
								    columnName = attributeNode.getNodeValue();
								} else if(attribName.equals("oid")){
								    oid = attributeNode.getNodeValue();
								}
							}
							ph.add(columnName,oid);
						}
					}
					logger.log(Level.INFO,"Going to add entry into the vector : "+ph);
					returnVector.add(ph);
				}
			}
		}
		return returnVector;

	}

	public Vector getAgentInfo() throws Exception {
		logger.log(Level.INFO, "Method invoked to get which data need to be fetched from agent is invoked.");
		Vector returnVector = new Vector();
		// Differs from getAgentSwInfo only in the comparison code passed with SoftwareList.
		Criteria c = new Criteria(new Column("AssetInfoHolder","TABLEINFO"), "SoftwareList", 3);
		String tableName = "AssetInfoHolder";
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName,c);
		logger.log(Level.INFO,"Data obtained from DB : "+dObject);
		Iterator iterator = dObject.getRows(tableName);
		String tempTable, columnName, oid, table = "";
		PlaceHolder ph = null;
		// Grouping relies on row order: a new PlaceHolder starts whenever TABLEINFO differs from
		// the previous row's value. Rows for T1, T1, T2, T1 therefore yield three entries, the
		// last being a second one for T1.
		while(iterator.hasNext()) {
			Row row = (Row)iterator.next();
			tempTable = (String)row.get("TABLEINFO");
			columnName = (String)row.get("COLUMNINFO");
			oid = (String)row.get("OID");
			if(!table.equals(tempTable)){
				if(ph != null){
					logger.log(Level.INFO,"Going to add entry into vector : {0}",ph);
					returnVector.add(ph);
				}
				ph = new PlaceHolder(tempTable);
				table = tempTable;
			}
			ph.add(columnName,oid);
		}
		// Inside the loop a group is added only when the table changes, so the final group is
		// added here. With no rows, ph stays null and the Vector stays empty.
		if(ph != null){
			logger.log(Level.INFO,"Going to add entry into vector : {0}",ph);
			returnVector.add(ph);
		}
		return returnVector;
	}
	public Vector getAgentSwInfo() throws Exception {
		logger.log(Level.INFO, "Method invoked to get which data need to be fetched from agent is invoked.");
		Vector returnVector = new Vector();
		// Same grouping as getAgentInfo, with comparison code 2 instead of 3 against SoftwareList.
		Criteria c = new Criteria(new Column("AssetInfoHolder","TABLEINFO"), "SoftwareList", 2);
		String tableName = "AssetInfoHolder";
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName,c);
		logger.log(Level.INFO,"Data obtained from DB : "+dObject);
		Iterator iterator = dObject.getRows(tableName);
		String tempTable, columnName, oid, table = "";
		PlaceHolder ph = null;
		while(iterator.hasNext()) {
			Row row = (Row)iterator.next();
			tempTable = (String)row.get("TABLEINFO");
			columnName = (String)row.get("COLUMNINFO");
			oid = (String)row.get("OID");
			if(!table.equals(tempTable)){
				if(ph != null){
					logger.log(Level.INFO,"Going to add entry into vector : {0}",ph);
					returnVector.add(ph);
				}
				ph = new PlaceHolder(tempTable);
				table = tempTable;
			}
			ph.add(columnName,oid);
		}
		if(ph != null){
			logger.log(Level.INFO,"Going to add entry into vector : {0}",ph);
			returnVector.add(ph);
		}
		return returnVector;
	}

}
