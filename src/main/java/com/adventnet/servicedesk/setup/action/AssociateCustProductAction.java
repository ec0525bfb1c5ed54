/*
 * Creates, shows, edits or deletes the link between an account and a product, with the sale date,
 * warranty and price details, and prepares the association form for display. execute runs at most
 * one branch, tested in this order: an "action" request parameter of delPage, then editPage or
 * viewPage, then the form's save flag, its update flag, and finally a chosen nonzero product id.
 * Each branch may replace the account id. After the branch, the sales user-defined fields, the
 * account name and the product list are put into request attributes, and the request forwards to
 * DisplayAssociationForm. Warranty is stored as a total number of months and shown split into
 * years and months.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.setup.form.AssociateCustProductForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no per-request fields; all request state lives in the form and in request attributes, so
 * one instance can serve concurrent requests.
 */
public class AssociateCustProductAction extends Action {

    private static Logger logger = Logger.getLogger(AssociateCustProductAction.class.getName());

    /**
     * Returns the DisplayAssociationForm forward in every branch; the branch only decides which
     * database change is made and which attributes and form values are set first.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        logger.log(Level.INFO, "*****************************************************************");
        logger.log(Level.INFO, "Inside AssociateCustProductAction ......... ");
        AssociateCustProductForm aCustProdForm = (AssociateCustProductForm) form;
        logger.log(Level.INFO, "custId : " + aCustProdForm.getCustId());
        logger.log(Level.INFO, "prodId : " + aCustProdForm.getProdId());

        logger.log(Level.INFO, "soldDate : " + aCustProdForm.getSoldDate());
        logger.log(Level.INFO, "warrantyYears : " + aCustProdForm.getWarrantyYears());
        logger.log(Level.INFO, "warrantyMonths : " + aCustProdForm.getWarrantyMonths());
        logger.log(Level.INFO, "noOfUnits : " + aCustProdForm.getNoOfUnits());
        logger.log(Level.INFO, "unitPrice : " + aCustProdForm.getUnitPrice());
        logger.log(Level.INFO, "taxRate : " + aCustProdForm.getTaxRate());
        logger.log(Level.INFO, "discount : " + aCustProdForm.getDiscount());
        logger.log(Level.INFO, "netPrice : " + aCustProdForm.getNetPrice());
        logger.log(Level.INFO, "save : " + aCustProdForm.getSave());

        // Only whether save and update are null matters, never their text. They are reached only
        // when the action parameter is not one of the delete, edit or view values.
        String save = aCustProdForm.getSave();
        String update = aCustProdForm.getUpdate();

        // This id is the key for the delete and edit/view branches; the pid branch reads its own
        // copy from the form instead.
        String custProdId = request.getParameter("custProdId");
        logger.log(Level.INFO, "custProdId from parameter :: " + custProdId);

		// This section is to fetch the UDf values
        
		  String salesId = request.getParameter("custProdId");
                  logger.log(Level.INFO, "salesId from parameter :: " + salesId);
                  request.setAttribute("salesId", salesId);
        String action = request.getParameter("action");
        logger.log(Level.INFO, "action :: " + action);
        String custid = request.getParameter("custid");
        String cid = aCustProdForm.getCustId();
        String pid = aCustProdForm.getProdId();

        // A custid request parameter wins over the form's custId; the delete and edit/view
        // branches overwrite both with the CUSTOMER_ID stored on the record.
        if (custid == null && cid != null) {
            logger.log(Level.INFO, "assigning custid as cid : " + cid);
            custid = cid;
        }

        logger.log(Level.INFO, "Before entering the selection section");

        // The record is read before deletion only to learn its CUSTOMER_ID, so the page can return
        // to the same account afterwards. The lookup must find a row, because elementAt(0) on an
        // empty vector throws and ends the request.
        if (action != null && action.equals("delPage")) {
            logger.log(Level.INFO, "For Deleting the product info of a Account");
            Column col = new Column("Customer_Product", "CUSTOMER_PRODUCT_ID");
            Criteria ct = new Criteria(col, custProdId, 0);
            logger.log(Level.INFO, "ct of customer_product from del page :: " + ct);
            Vector custProdVec = DBUtilities.getInstance().getResultAsVectorOfHashtable("Customer_Product", ct);
            logger.log(Level.INFO, "custProdVec : " + custProdVec);

            Hashtable cphash = (Hashtable) custProdVec.elementAt(0);
            logger.log(Level.INFO, "cpHash :: " + cphash);

            Long cii = ((Long) cphash.get("CUSTOMER_ID"));
            custid = cii + "";
            logger.log(Level.INFO, "custid in delete :: " + custid);

            // Deletes with the same criteria used for the lookup, after custid has already been
            // captured from the row.
            ResourcesUtil.getInstance().getPersistenceRemote().delete(ct);

            request.setAttribute("prod_deleted", "success");
        } else if (action != null && (action.equals("editPage") || action.equals("viewPage"))) {
            logger.log(Level.INFO, "For Editing the product info of a Account");
            Column col = new Column("Customer_Product", "CUSTOMER_PRODUCT_ID");
            Criteria ct = new Criteria(col, custProdId, 0);

            Vector custProdVec = DBUtilities.getInstance().getResultAsVectorOfHashtable("Customer_Product", ct);

            Hashtable cphash = (Hashtable) custProdVec.elementAt(0);
            logger.log(Level.INFO, "cpHash :: " + cphash);

            Long cii = ((Long) cphash.get("CUSTOMER_ID"));
            custid = cii + "";
            logger.log(Level.INFO, "custid issi :: " + custid);

            // get other datas and set it.
            Integer pii = ((Integer) cphash.get("PRODUCT_ID"));
            aCustProdForm.setProdId(pii + "");

            // Formats with yyyy-MM-dd, the same pattern the save and update paths parse, so a
            // value can round-trip through the form.
            Long ds = ((Long) cphash.get("SOLD_DATE"));
            if (ds != null) {
                String solddateStr = DateTime.longdateToString(ds, "yyyy-MM-dd");
                aCustProdForm.setSoldDate(solddateStr);
            }
            // Inverse of the save path's years*12+months. For example, 30 stored months shows as 2
            // years and 6 months, and 12 months shows as 1 year and 0 months.
            Integer w_p = ((Integer) cphash.get("WARRANTY_PERIOD"));
            if (w_p != null) {
                int w_y = 0, w_m = 0;
                int wp = w_p.intValue();
                w_y = wp / 12;
                w_m = wp % 12;

                aCustProdForm.setWarrantyYears(w_y + "");
                aCustProdForm.setWarrantyMonths(w_m + "");
            }
            Double n_u = ((Double) cphash.get("NO_OF_UNITS"));
            if (n_u != null) {
                aCustProdForm.setNoOfUnits(n_u.toString());
            }
            Double u_p = ((Double) cphash.get("UNIT_PRICE"));
            if (u_p != null) {
                aCustProdForm.setUnitPrice(u_p.toString());
            }
            Double t_r = ((Double) cphash.get("TAX_RATE"));
            if (t_r != null) {
                aCustProdForm.setTaxRate(t_r.toString());
            }
            Double dis = ((Double) cphash.get("DISCOUNT"));
            if (dis != null) {
                aCustProdForm.setDiscount(dis.toString());
            }

            Double n_p = ((Double) cphash.get("NET_SP"));
            if (n_p != null) {
                aCustProdForm.setNetPrice(n_p.toString());
            }
            String com1 = ((String) cphash.get("COMMENTS"));
            logger.log(Level.INFO, "Comments on form set {0}", com1);
            if (com1 != null) {
                aCustProdForm.setComments(com1);
                logger.log(Level.INFO, "Comments on set if {0}", com1);
            }
            request.setAttribute("update_prod_info", "yes");
            request.setAttribute("custProdId", custProdId);

            // Fills the form, cast to UDFForm, with this sale's stored Sales_Fields values, but
            // only when at least one such field is defined.
            if (custProdId != null) {
                Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");
                if(udfVector.size()>0)
            {
                ServiceDeskUtil.getInstance().setUDFColumValues("Sales_Fields", udfVector, new Long(custProdId),(UDFForm) form);
            }
            }

               // Builds vec as [alias names, column names, values] for the product's additional
               // fields. A failure anywhere in this block, including a null PRODUCT_ID reaching
               // toString, only adds a failure message and the page still renders.
               try
            {
               Vector udfPdtedit=null;
                String editprodid=pii.toString();






                Vector vec =new Vector();
                PersistenceRemote persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
                System.out.println("Inside try");
                if(editprodid!=null)
                  {
                   Vector columnVec=new Vector();
                   Vector aliasNamevec=new Vector();
                   Vector valuesVec=new Vector();

                   SelectQueryImpl sq=new SelectQueryImpl(new Table("ColumnAliases"));
                   sq.addSelectColumn(new Column("ColumnAliases","*"));
                   // ColumnAliases rows whose TABLENAME is Product_Fields map each display alias
                   // to its real column name. The two vectors are filled in step, so index i of
                   // one matches index i of the other.
                   Criteria c= new Criteria(new Column("ColumnAliases", "TABLENAME"), "Product_Fields", 0);
                   sq.setCriteria(c);



                   DataObject ufdDO = persistenceRemote.get(sq);

                   // With no alias rows vec stays empty, the value lookup below is skipped and
                   // productUDFProps is not set.
                   if(ufdDO.containsTable("ColumnAliases")){
                     Iterator it=ufdDO.getRows("ColumnAliases");
                   while(it.hasNext())
                   {
                       Row row=(Row)it.next();
                       aliasNamevec.add((String)row.get("ALIASNAME"));
                       columnVec.add((String)row.get("COLUMNNAME"));

                   }

                 vec.add(aliasNamevec);
                   vec.add(columnVec);
                   }
                   System.out.println("vec is >>>>>>>>>"+vec);

                   if(vec!=null&&vec.size()>0)
                   {


                      SelectQueryImpl sq1=new SelectQueryImpl(new Table("Product_Fields"));
                      sq1.addSelectColumn(new Column("Product_Fields","*"));
                      // PRODUCTID is compared as a Long built from the product id string, so the
                      // id must be numeric.
                      Criteria criteria=new Criteria(new Column("Product_Fields","PRODUCTID"),new Long(editprodid),0);
                      sq1.setCriteria(criteria);
                      DataObject ufdDO1 = persistenceRemote.get(sq1);
                      Vector columnNames=(Vector)vec.get(1);
                      String colName="";
                    if(ufdDO1.containsTable("Product_Fields")){
                      Iterator it=ufdDO1.getRows("Product_Fields");
                    while(it.hasNext())
                    {
                        Row row=(Row)it.next();

                        // Values are appended in column-name order for each Product_Fields row.
                        // With one row, values index i belongs to column i; with several rows
                        // their values follow one another in the same vector.
                        for(int i=0;i<columnNames.size();i++)
                        {
                             colName=(String)columnNames.get(i);
                             valuesVec.add(row.get(colName));
                        }

                    }
                   }

                 // Values become the third element, giving the page aliases at index 0, columns at
                 // 1 and values at 2.
                 vec.add(valuesVec);
                   }
                   System.out.println("vec after is >>>>>>>>>"+vec);
                  if(vec.size()>0){
                       request.setAttribute("productUDFProps",vec);
                  }
                 
             }
                   }
               catch(Exception e)
                {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.failure.udf"), true);
                    logger.log(Level.INFO, "Error while fetching the Sales User Defined fields inside product additional field : ", e);
                }

        } else if (save != null) {
            logger.log(Level.INFO, "Save is not null ...");
            boolean isAdded = saveCustomerProductDetails(aCustProdForm);
            if (isAdded) {
                request.setAttribute("prod_associated", "success");
            }
        } else if (update != null) {
            logger.log(Level.INFO, "Update is not null ...");
            boolean isUpdated = updateCustomerProductDetails(aCustProdForm);
            if (isUpdated) {
                request.setAttribute("prod_updated", "success");
            }
        } else if (pid != null && !pid.equals("0")) {
            logger.log(Level.INFO, "inside pid ...");
            aCustProdForm.setProdId(pid);
            System.out.println("This is pid"+pid);
            String cpid = aCustProdForm.getCustProdId();
            logger.log(Level.INFO, "pid cpid is ::-> " + cpid);

            // Passes the record id back to the page so a later submit still updates the same
            // record instead of adding a new one.
            if (cpid != null) {
                request.setAttribute("custProdId", cpid);
            }
            String bt = aCustProdForm.getButtonType();
            logger.log(Level.INFO, "bt : " + bt);

            // Keeps the page in update mode when the form was submitted from an update button.
            if (bt != null && bt.equals("Update")) {
                request.setAttribute("update_prod_info", "yes");
            }
            Column col = new Column("ComponentDefinition", "COMPONENTID");
            Criteria ct = new Criteria(col, pid, 0);

            Vector pdVec = DBUtilities.getInstance().getResultAsVectorOfHashtable("ComponentDefinition", ct);
            logger.log(Level.INFO, "pdVec : " + pdVec);
            // Only null is guarded here; an empty result still makes elementAt(0) throw.
            if (pdVec != null) {
                Hashtable pdHash = (Hashtable) pdVec.elementAt(0);
                logger.log(Level.INFO, "pdHash : " + pdHash);
                // Same month split as the edit branch: 18 months becomes 1 year and 6 months.
                // Without a stored period the form keeps whatever warranty values it had.
                Integer w_p = ((Integer) pdHash.get("WARRANTY_PERIOD"));
                int w_y = 0, w_m = 0;
                if (w_p != null) {
                    int wp = w_p.intValue();
                    w_y = wp / 12;
                    w_m = wp % 12;
                    aCustProdForm.setWarrantyYears(w_y + "");
                    aCustProdForm.setWarrantyMonths(w_m + "");
                }
                Double u_p = ((Double) pdHash.get("UNIT_PRICE"));
                if (u_p != null) {
                    aCustProdForm.setUnitPrice(u_p + "");
                }
            } else {
                logger.log(Level.INFO, "pdVec is null.  so could not set values");
            }

               // Same additional-field lookup as in the edit branch, keyed by the chosen product
               // id instead of the stored record's product.
               try
            {
                      
                Vector vec =new Vector();
                PersistenceRemote persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
                System.out.println("Inside try");
                if(pid!=null)
                  {
                   Vector columnVec=new Vector();
                   Vector aliasNamevec=new Vector();
                   Vector valuesVec=new Vector();

                   SelectQueryImpl sq=new SelectQueryImpl(new Table("ColumnAliases"));
                   sq.addSelectColumn(new Column("ColumnAliases","*"));
                   Criteria c= new Criteria(new Column("ColumnAliases", "TABLENAME"), "Product_Fields", 0);
                   sq.setCriteria(c);
                   System.out.println("sr for prod is "+sq);



                   DataObject ufdDO = persistenceRemote.get(sq);

                   if(ufdDO.containsTable("ColumnAliases")){
                     Iterator it=ufdDO.getRows("ColumnAliases");
                   while(it.hasNext())
                   {
                       Row row=(Row)it.next();
                       aliasNamevec.add((String)row.get("ALIASNAME"));
                       columnVec.add((String)row.get("COLUMNNAME"));

                   }

                 vec.add(aliasNamevec);
                   vec.add(columnVec);
                   }

                   if(vec!=null&&vec.size()>0)
                   {


                      SelectQueryImpl sq1=new SelectQueryImpl(new Table("Product_Fields"));
                      sq1.addSelectColumn(new Column("Product_Fields","*"));
                      // pid must parse as a Long here; a non-numeric value is caught below and
                      // becomes a failure message.
                      Criteria criteria=new Criteria(new Column("Product_Fields","PRODUCTID"),new Long(pid),0);
                      sq1.setCriteria(criteria);
                      DataObject ufdDO1 = persistenceRemote.get(sq1);
                      Vector columnNames=(Vector)vec.get(1);
                      String colName="";
                    if(ufdDO1.containsTable("Product_Fields")){
                      Iterator it=ufdDO1.getRows("Product_Fields");
                    while(it.hasNext())
                    {
                        Row row=(Row)it.next();

                        for(int i=0;i<columnNames.size();i++)
                        {
                             colName=(String)columnNames.get(i);
                             valuesVec.add(row.get(colName));
                        }

                    }
                   }

                 vec.add(valuesVec);
                   }
                   System.out.println("vec after is >>>>>>>>>"+vec);
                  if(vec.size()>0){
                       request.setAttribute("productUDFProps",vec);
                  }
               logger.log(Level.INFO, "vec in AssCustPr : " + vec);
            
                    }
            }
                  catch(Exception e)
                {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.failure.udf"), true);
                    logger.log(Level.INFO, "Error while fetching the Sales User Defined fields inside product additional field : ", e);
                }
        }
        // Runs after every branch. With a sale id the fields come with that sale's stored values;
        // otherwise only the field definitions are loaded, for an empty form.
        try {
            Vector udfFields = null;
            if (salesId != null) {
                udfFields = ServiceDeskUtil.getInstance().getUDFWithValues("Sales_Fields", salesId);
            } else {
                udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");
            }
            // The attribute is set only when at least one field exists, so the page can leave out
            // the whole section when there are none.
            if (udfFields.size() > 0) {
                request.setAttribute("salesUDFProps", udfFields);
            }
       } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.failure.udf"), true);
            logger.log(Level.SEVERE, "Error while fetching the Sales User Defined fields : ", e);
        }
		// ends
        aCustProdForm.setCustId(custid);
        // The account id is matched against ORG_ID in AaaOrganization to look up the account name
        // shown on the page.
        Column col = new Column("AaaOrganization", "ORG_ID");
        Criteria ct = new Criteria(col, custid, 0);
        logger.log(Level.INFO, "criteria ct for org name :: " + ct);

        request.setAttribute("ACCOUNTID", custid);
        String custName = (String) DBUtilities.getInstance().getResultObject("AaaOrganization", ct, "NAME");
        logger.log(Level.INFO, "customer Name got is : " + custName);
        request.setAttribute("CUSTOMER_NAME", custName);

        // Loads the name and id of every ComponentDefinition row for the form's product list, with
        // no filter.
        String qr = "select ComponentDefinition.COMPONENTNAME, ComponentDefinition.COMPONENTID from ComponentDefinition";
        TreeMap tmp = DBUtilities.getInstance().getResultAsTreeMap(qr);
        logger.log(Level.INFO, "PRODUCT_LIST : " + tmp);
        request.setAttribute("PRODUCT_LIST", tmp);
        return mapping.findForward("DisplayAssociationForm");
    }

    /**
     * Builds a new Customer_Product row from the form and adds it together with any Sales_Fields
     * values in one call. It returns true whenever it does not throw; custId and prodId must be
     * numeric or the parse throws.
     */
    public boolean saveCustomerProductDetails(AssociateCustProductForm af) throws Exception {
        logger.log(Level.INFO, "Inside the addCustomerProductDetails section...");
        String custId = af.getCustId();
        String prodId = af.getProdId();
        Row custProd = new Row("Customer_Product");
        custProd.set("CUSTOMER_ID", new Long(custId));
        logger.log(Level.INFO, "CUSTOMER_ID is set as : " + custId);
        custProd.set("PRODUCT_ID", new Integer(prodId));
        logger.log(Level.INFO, "PRODUCT_ID is set as : " + prodId);

        // An empty or missing sold date is stored as "0" rather than left unset.
        String soldDate = af.getSoldDate();
        if (soldDate != null && !soldDate.equals("")) {
            long sdLong = DateTime.dateInLong(soldDate, "yyyy-MM-dd");
            logger.log(Level.INFO, "sdLong :: " + sdLong);
            custProd.set("SOLD_DATE", new Long(sdLong));
            logger.log(Level.INFO, "SOLD_DATE is set as : " + sdLong);
        } else {
            logger.log(Level.INFO, "Inside Else Part : ");
            custProd.set("SOLD_DATE", "0");
        }
        // Stores years*12+months, treating an empty part as 0. For example, 2 years and 3 months
        // gives 27, and only 5 months gives 5. If both parts are empty the column is not set;
        // non-numeric text throws.
        String warrantyYears = af.getWarrantyYears();
        String warrantyMonths = af.getWarrantyMonths();
        if ((warrantyYears != null && !warrantyYears.equals("")) || (warrantyMonths != null && !warrantyMonths.equals(""))) {
            int wy = (warrantyYears == null || warrantyYears.equals("") ? 0 : Integer.parseInt(warrantyYears)) * 12;
            int wm = (warrantyMonths == null || warrantyMonths.equals("")) ? 0 : Integer.parseInt(warrantyMonths);
            int wp = wy + wm;

            custProd.set("WARRANTY_PERIOD", new Integer(wp));
            logger.log(Level.INFO, "WARRANTY_PERIOD is set as : " + wp);
        }
        // Each numeric field is parsed as a Double only when non-empty; empty fields leave the
        // column unset on the new row.
        String noOfUnits = af.getNoOfUnits();
        logger.log(Level.INFO, "b4 noofunits : " + noOfUnits);
        if (noOfUnits != null && !noOfUnits.equals("")) {
            logger.log(Level.INFO, "I am inside noOfUnits");
            custProd.set("NO_OF_UNITS", new Double(noOfUnits));
            logger.log(Level.INFO, "NO_OF_UNITS is set as : " + noOfUnits);
        }
        String unitPrice = af.getUnitPrice();
        if (unitPrice != null && !unitPrice.equals("")) {
            custProd.set("UNIT_PRICE", new Double(unitPrice));
            logger.log(Level.INFO, "UNIT_PRICE is set as : " + unitPrice);
        }
        String taxRate = af.getTaxRate();
        if (taxRate != null && !taxRate.equals("")) {
            custProd.set("TAX_RATE", new Double(taxRate));
            logger.log(Level.INFO, "TAX_RATE is set as : " + taxRate);
        }
        String discount = af.getDiscount();
        if (discount != null && !discount.equals("")) {
            custProd.set("DISCOUNT", new Double(discount));
            logger.log(Level.INFO, "DISCOUNT is set as : " + discount);
        }
        String netPrice = af.getNetPrice();
        if (netPrice != null && !netPrice.equals("")) {
            custProd.set("NET_SP", new Double(netPrice));
            logger.log(Level.INFO, "NET_SP is set as : " + netPrice);
        }
        String comments = af.getComments();
        if (comments != null && !comments.equals("")) {
            custProd.set("COMMENTS", comments);
            logger.log(Level.INFO, "Comments {0}", comments);
        }
        logger.log(Level.INFO, "Adding to db - Operation ...");
        // The row is added to a fresh DataObject first, so the user-defined field rows can be
        // attached to the same object and refer to this row's CUSTOMER_PRODUCT_ID value.
        DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        logger.log(Level.INFO, "Before adding custProd to dataObject");
        dataObj.addRow(custProd);
        Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");
        if(udfVector.size()>0)
	{
        	dataObj = ServiceDeskUtil.getInstance().insertUDFProps(af, dataObj,custProd.get("CUSTOMER_PRODUCT_ID"), udfVector, "Sales_Fields", true);
	}
        System.out.println("This is the dataobject after service desk"+dataObj);
        // One add call persists the record and its user-defined field rows together.
        DataObject dj = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
        logger.log(Level.INFO, "dj : " + dj);
        return true;
    }

    /**
     * Loads the existing record by the form's custProdId, overwrites the fields the form supplies
     * and saves it with one update call. It returns true whenever it does not throw.
     */
    public boolean updateCustomerProductDetails(AssociateCustProductForm af) throws Exception {
        String custProdId = af.getCustProdId();
        String custId = af.getCustId();
        String prodId = af.getProdId();

        Criteria criteria = new Criteria(new Column("Customer_Product", "CUSTOMER_PRODUCT_ID"), new Long(custProdId), 0);
        // Checks whether this sale already has a Sales_Fields row, keyed by SALESID equal to the
        // record id.
        Criteria scrt = new Criteria(new Column("Sales_Fields", "SALESID"), new Long(custProdId), 0);
        DataObject salesDo = ResourcesUtil.getInstance().getPersistenceRemote().get("Sales_Fields", scrt);
        logger.log(Level.INFO, "The data object given for add field " + salesDo);
        DataObject dj = null;
        // With an existing Sales_Fields row the record is loaded through a query that also selects
        // Sales_Fields.SALESID, so the DataObject carries both tables for the user-defined field
        // update; otherwise only Customer_Product is loaded.
        if (!salesDo.isEmpty() && salesDo.containsTable("Sales_Fields")) {
            SelectQuery prodata = AdminSelectQueryUtil.getInstance().getCustomerProductSelectQuery(criteria);
            prodata.addSelectColumn(new Column("Customer_Product","PRODUCT_ID"));
            prodata.addSelectColumn(new Column("Sales_Fields","SALESID"));
            dj = ResourcesUtil.getInstance().getPersistenceRemote().get(prodata);
        } else {
            dj = ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Product", criteria);
        }
        // Takes the first Customer_Product row of the loaded object; the criteria match one record
        // id.
        Row custProd = dj.getRow("Customer_Product");
        custProd.set("CUSTOMER_ID", new Long(custId));
        logger.log(Level.INFO, "CUSTOMER_ID is set as : " + custId);
        custProd.set("PRODUCT_ID", new Integer(prodId));
        logger.log(Level.INFO, "PRODUCT_ID is set as : " + prodId);

        // Unlike the save path, only null is skipped here; an empty string is passed to the date
        // parser unchanged.
        String soldDate = af.getSoldDate();
        if (soldDate != null) {
            long sdLong = DateTime.dateInLong(soldDate, "yyyy-MM-dd");
            logger.log(Level.INFO, "sdLong :: " + sdLong);
            custProd.set("SOLD_DATE", new Long(sdLong));
            logger.log(Level.INFO, "SOLD_DATE is set as : " + sdLong);
        }
        String warrantyYears = af.getWarrantyYears();
        String warrantyMonths = af.getWarrantyMonths();
        // Same years*12+months rule as in save. Because the row was loaded from the database, any
        // field left empty keeps its stored value instead of being cleared.
        if ((warrantyYears != null && !warrantyYears.equals("")) || (warrantyMonths != null && !warrantyMonths.equals(""))) {
            int wy = (warrantyYears == null || warrantyYears.equals("") ? 0 : Integer.parseInt(warrantyYears)) * 12;
            int wm = (warrantyMonths == null || warrantyMonths.equals("")) ? 0 : Integer.parseInt(warrantyMonths);
            int wp = wy + wm;
            custProd.set("WARRANTY_PERIOD", new Integer(wp));
            logger.log(Level.INFO, "WARRANTY_PERIOD is set as : " + wp);
        }
        String noOfUnits = af.getNoOfUnits();
        if (noOfUnits != null && !noOfUnits.equals("")) {
            custProd.set("NO_OF_UNITS", new Double(noOfUnits));
            logger.log(Level.INFO, "NO_OF_UNITS is set as : " + noOfUnits);
        }
        String unitPrice = af.getUnitPrice();
        if (unitPrice != null && !unitPrice.equals("")) {
            custProd.set("UNIT_PRICE", new Double(unitPrice));
            logger.log(Level.INFO, "UNIT_PRICE is set as : " + unitPrice);
        }
        String taxRate = af.getTaxRate();
        if (taxRate != null && !taxRate.equals("")) {
            custProd.set("TAX_RATE", new Double(taxRate));
            logger.log(Level.INFO, "TAX_RATE is set as : " + taxRate);
        }
        String discount = af.getDiscount();
        if (discount != null && !discount.equals("")) {
            custProd.set("DISCOUNT", new Double(discount));
            logger.log(Level.INFO, "DISCOUNT is set as : " + discount);
        }
        String netPrice = af.getNetPrice();
        if (netPrice != null && !netPrice.equals("")) {
            custProd.set("NET_SP", new Double(netPrice));
            logger.log(Level.INFO, "NET_SP is set as : " + netPrice);
        }
	String comments = af.getComments();
        if (comments != null && !comments.equals("")) {
            custProd.set("COMMENTS", comments);
            logger.log(Level.INFO, "Comments {0}", comments);
        }

        // The edited row is marked as updated inside dj before the user-defined field rows are
        // merged in, so the final update call writes both.
        dj.updateRow(custProd);
        Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");
        if(udfVector.size()>0)
	{
	 // The record id is passed as the form's string here, while the save path passes the new row's
	 // column value.
	 dj = ServiceDeskUtil.getInstance().insertUDFProps(af, dj,custProdId, udfVector, "Sales_Fields", false);
	}
        System.out.println("The product details after Service desk utils"+dj);
        // A single update call persists the record changes and the user-defined field changes
        // together.
        ResourcesUtil.getInstance().getPersistenceRemote().update(dj);
        return true;
    }

}
