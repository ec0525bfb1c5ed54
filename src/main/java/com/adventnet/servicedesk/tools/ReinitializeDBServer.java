/*
 * Finds the active database adapter in server/default/conf/datasource-configuration.xml under the
 * server.home property, or under the working directory's parent when server.home is unset. From
 * that adapter's name it builds the matching deploy "-ds.xml" path. It then passes that path, the
 * adapter class and the SQL generator class to ReinitializeDB.main as key/value argument pairs.
 * getActiveDBServerInfo walks the DOM to collect the adapter's name, its classname and the value
 * paired with "sqlgenerator". Exceptions are printed rather than rethrown.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.db.tools.ReinitializeDB;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ReinitializeDBServer {

    private String separator = File.separator;

    /**
     * Any failure is printed here, and main then returns normally.
     */
    public static void main(String[] args) {
        try {
            try {
            	new ReinitializeDBServer().reinit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reinit() throws Exception {

    	String serverHome = System.getProperty("server.home");
    	if(serverHome == null) {
    		serverHome = System.getProperty("user.dir")+separator+"..";
    	}
    	String dsconf = serverHome+separator +"server"+separator+"default"+separator+"conf"; 
    	dsconf += separator + "datasource-configuration.xml"; 
        Hashtable hash = getActiveDBServerInfo(dsconf);
        String dbserver = (String)hash.get("DBSERVER");
        String dsfile = serverHome+separator +"server"+separator+"default"+separator+"deploy";
        dsfile +=separator+dbserver+"-ds.xml";
        // Keys and values alternate; SQLGENERATOR is null when the configuration had no
        // sqlgenerator entry.
        String args[] =
                {"DSFILE",dsfile,
                 "DBADAPTER",(String)hash.get("ADAPTER"),
                 "SQLGENERATOR",(String)hash.get("SQLGEN"),
                 "SERVERSTATUS","com.adventnet.db.tools.ServerStatus"};
        System.out.println(" dsfile = "+dsfile);
        System.out.println(" ADAPTER = "+hash.get("ADAPTER"));
        System.out.println(" SQLGEN = "+hash.get("SQLGEN"));
        System.out.println("Ready...");
        ReinitializeDB.main(args);
    }



    private Hashtable getActiveDBServerInfo(String dsfile) throws Exception{
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder;
        docBuilder = docFactory.newDocumentBuilder();
        // Every external entity or DTD is resolved to an empty local file
        EntityResolver resolver = new EntityResolver() {
            public InputSource resolveEntity(String publicId,String systemId){
                try{
                    // Creates localhost.dtd in the working directory if it is absent; returning
                    // null on failure falls back to the parser's default resolution.
                    new File("localhost.dtd").createNewFile();
                    return new InputSource(new FileInputStream("localhost.dtd"));
                }catch(Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        };
        docBuilder.setEntityResolver(resolver);
        Document doc = docBuilder.parse(dsfile);
        NodeList adapter = doc.getElementsByTagName("adapter");
        // Only the first adapter element is read; with none, element is null and getAttribute
        // throws.
        Element element = (Element)adapter.item(0);
        Hashtable hash = new Hashtable(3);
        // This name becomes the deploy file prefix, so name="mysql" selects mysql-ds.xml.
        hash.put("DBSERVER",element.getAttribute("name"));
        hash.put("ADAPTER",element.getAttribute("classname"));

        NodeList adapter_child = adapter.item(0).getChildNodes();
        int len = adapter_child.getLength();
        for(int i=0;i<len;i++){
            Node property = adapter_child.item(i);
            // Node type 3 is a text node, so whitespace between elements is skipped at each of the
            // three nesting levels.
            if(property.getNodeType()!=3){
                NodeList property_child = property.getChildNodes();
                int len_pro = property_child.getLength();
                for(int j=0;j<len_pro;j++){
                    Node property_chd = property_child.item(j);
                    if(property_chd.getNodeType()!=3){
                        NodeList name_value = property_chd.getChildNodes();
                        int len_name_val = name_value.getLength();
                        String name = null;
                        // the element following a "sqlgenerator" name holds the generator class
                        for(int k=0;k<len_name_val;k++){
                            Node nv_chd = name_value.item(k);
                            if(nv_chd.getNodeType()!=3){
                                if("sqlgenerator".equals(name)){
                                    hash.put("SQLGEN",nv_chd.getFirstChild().getNodeValue());
                                }
                                // name is updated after the check, so each test looks at the
                                // previous element's text; for
                                // <name>sqlgenerator</name><value>com.x.Gen</value>, SQLGEN
                                // becomes "com.x.Gen".
                                name = nv_chd.getFirstChild().getNodeValue();
                            }
                        }
                    }
                }
            }
        }
        return hash;
    }
}
