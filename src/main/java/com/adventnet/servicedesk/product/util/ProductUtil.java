/*
 * Stores and changes product definitions, product types and customer-product sales records,
 * copying Struts form fields into persistence rows. The add methods build a new DataObject holding
 * one row, append user-defined field rows through ServiceDeskUtil.insertUDFProps when any are
 * defined, and persist everything with a single remote add. The save and update methods first load
 * the existing DataObject (getProductDetails, or a Customer_Product select query), overwrite its
 * columns, merge user-defined fields and persist it with a remote update. Warranty is always kept
 * as one month count, years times 12 plus months, with any unparsable part counted as zero. The
 * lookup methods return id-to-name Hashtables or single ids through DBUtilities.
 */
package com.adventnet.servicedesk.product.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.setup.form.AssociateCustProductForm;
import com.adventnet.servicedesk.setup.form.ProductDefForm;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

/**
 * Has no instance fields; all data goes through DBUtilities and the persistence remote from
 * ResourcesUtil, so the shared instance carries no state between calls.
 */
public class ProductUtil {

   /**
    * Entry and exit logs pass "ProductTypeDefAction" or "ProductDefAction" as the source class, so
    * filter on those names rather than this class to trace these methods.
    */
   private static Logger logger = Logger.getLogger(ProductUtil.class.getName());
   /**
    * Stays null until the first getInstance call and then holds the one instance that every later
    * call returns.
    */
   private static ProductUtil productUtil = null;

   /**
    * Returns the shared instance of ProductUtil, creating it if the instance is null.
    *
    * @return productUtil
    */
   public static ProductUtil getInstance() throws Exception {

      // The instance is built on the first call only; every later call returns that same object.
      if(productUtil == null) {

         productUtil = new ProductUtil();
      }

      return productUtil;
   }

   public Hashtable getProductList() throws Exception {
      // Passing null as the criteria reads every ComponentDefinition row, keyed by COMPONENTID
      // with COMPONENTNAME as the value.
      Hashtable hash = DBUtilities.getInstance().getKeyValueListAsHashtable("ComponentDefinition", null, "COMPONENTID", "COMPONENTNAME");

      // The whole map is written to the log at INFO on every call, so the log grows with the
      // number of products.
      logger.log(Level.INFO, "ProductList from ProductUtil : "+ hash);

      return hash;
   }

   public Integer getProductTypeId(String prodTypeName) throws Exception {
      
      // Finds the ComponentType row whose name matches prodTypeName and returns its
      // COMPONENTTYPEID; the cast needs that column to come back as an Integer, or a
      // ClassCastException is thrown.
      Column col = new Column("ComponentType", "COMPONENTTYPENAME");
      Criteria ct = new Criteria(col, prodTypeName, 0, false);
      return (Integer)DBUtilities.getInstance().getResultObject("ComponentType", ct, "COMPONENTTYPEID");
   }

   public Integer getProductId(String prodName) throws Exception {
      
      // Same lookup shape as getProductTypeId, but it matches COMPONENTNAME on ComponentDefinition
      // and returns the COMPONENTID.
      Column col = new Column("ComponentDefinition", "COMPONENTNAME");
      Criteria ct = new Criteria(col, prodName, 0, false);
      return (Integer)DBUtilities.getInstance().getResultObject("ComponentDefinition", ct, "COMPONENTID");
   }

   public DataObject addProductTypeInfo(ActionForm form) throws Exception{
      // Inserts one ComponentType row with the form's name and description and returns the
      // DataObject the remote add returns; the cast on the next line throws ClassCastException for
      // any form that is not a SetUpCommonForm.
      logger.entering("ProductTypeDefAction", "addProductTypeInfo", new Object[] {form});
      SetUpCommonForm f = (SetUpCommonForm) form;
      String name = f.getName();
      logger.log(Level.FINEST, "name : {0}", name);
      String description = f.getDescription();
      logger.log(Level.FINEST, "description : {0}", description);
      
      DataObject addModDO = null;

      // constructDataObject gives an empty container; the row is added to it and the whole
      // container is persisted by the add call below.
      DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            
      Row r_productType = new Row("ComponentType");
      r_productType.set("COMPONENTTYPENAME", name);
      r_productType.set("DESCRIPTION", description);
      dobj1.addRow(r_productType);
      
      addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
      logger.exiting("ProductTypeDefAction", "addProductTypeInfo", addModDO);
      return addModDO;
   }

  public DataObject addProductInfo(ActionForm form) throws Exception{
      // Builds one ComponentDefinition row from a ProductDefForm, adds Product_Fields values when
      // user-defined fields exist, and persists both in one add call.
      logger.entering("ProductDefAction", "addProductInfo", new Object[] {form});
      ProductDefForm f = (ProductDefForm) form;
      String componentName = f.getName();
      logger.log(Level.FINEST, "componentName : {0}", componentName);

      String description = f.getDescription();
      logger.log(Level.FINEST, "description : {0}", description);

      String componentType = f.getComponentType();
      String partNo = f.getPartNo();
      logger.log(Level.INFO,"The part Number inside product Util is  :"+partNo);
      logger.log(Level.INFO,"The Description inside product Util is  :"+description);

      String wy = f.getWarrantyYears(); 
      String wm = f.getWarrantyMonths();
      System.out.println("The warranty years are "+wy);
      System.out.println("The warranty Months are "+wm);
      Integer warrantyPeriod = null;
      int wp = 0;
      int wq = 0;
      // Warranty is reduced to months: years "2" and months "3" give 24 + 3 = 27; years "abc"
      // fails to parse and counts as 0, giving 3; a null part also counts as 0.
      if(wy !=null)
      {
          try{
              wp = (12 * Integer.parseInt(wy));
          }catch(Exception e)
          {
              wp = 0;
              logger.log(Level.INFO, "The datatype given for warrantyYear is not int : ", e);
          }
      }
      if(wm !=null)
      {
          try{
              wq = Integer.parseInt(wm);
          }catch(Exception e)
          {
              wq = 0;
              logger.log(Level.INFO, "The datatype given for warrantyMonths is not int : ", e);
          }
      }
      warrantyPeriod = new Integer(wp + wq);


      String prodCode = f.getProductCode();
      String unitPrice1= f.getUnitPrice();
      String unitPrice=null;
      System.out.println("The UnitPrice is "+unitPrice1);
      if(unitPrice1!=null)
      {
       // Removes thousands separators so the Double parse below works, e.g. "1,250.50" becomes
       // "1250.50"; any other non-numeric text such as a currency sign is kept and makes new
       // Double throw NumberFormatException out of the method.
       unitPrice = unitPrice1.replace(",", "");
      }
      
      DataObject addProdDO = null;
      
      DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
      Row componentRow = new Row("ComponentDefinition");
      componentRow.set("COMPONENTNAME", componentName);
      // new Integer throws NumberFormatException when the component type is null or not numeric,
      // so the method fails before anything is written.
      componentRow.set("COMPONENTTYPEID", new Integer(componentType));
      componentRow.set("PARTNO", partNo);
      componentRow.set("COMMENTS", description);



      componentRow.set("WARRANTY_PERIOD", warrantyPeriod);
      componentRow.set("PRODUCT_CODE", prodCode);
       System.out.println("Unit Price is :: -"+unitPrice+"-");
       // UNIT_PRICE is set only for non-empty text; a missing price, or one that was only commas,
       // leaves the column unset on the new row.
       if(unitPrice!=null && !unitPrice.equals(""))
           componentRow.set("UNIT_PRICE", new Double(unitPrice));
      dobj1.addRow(componentRow);
      System.out.println("This is the dataobject before service desk"+dobj1);

      // Product_Fields user-defined fields are merged only when at least one is defined; the row's
      // COMPONENTID is read before the add, and true is passed where the save path passes false.
      Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");
      System.out.println("This is the vector udfVector"+udfVector);

      if(udfVector.size()>0){
     
     dobj1 = ServiceDeskUtil.getInstance().insertUDFProps(f, dobj1, componentRow.get("COMPONENTID"), udfVector, "Product_Fields", true);
      }
      System.out.println("This is the dataobject after service desk"+dobj1);

      // One add call persists the component row together with any user-defined field rows placed
      // in dobj1.
      addProdDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);

      
      logger.exiting("ProductDefAction", "addProductInfo", addProdDO);
      return addProdDO;
  }

   /**
    * Save the modified product details.
    *
    */
    public DataObject saveProductInfo(Integer productID, ActionForm form) throws Exception{

       // Loads the product through getProductDetails, overwrites its ComponentDefinition columns
       // from the form, merges Product_Fields values and persists the result with one remote
       // update, returning what update returns.
       logger.entering("ProductDefAction", "saveProductInfo", new Object[] {productID, form});

       ProductDefForm f = (ProductDefForm) form;
       System.out.println("Inside the saveproduct form");
       String componentName = f.getName();
       logger.log(Level.FINEST, "componentName : {0}", componentName);

       String description = f.getDescription();
       logger.log(Level.FINEST, "description : {0}", description);

       f.getManufacturer();
       String componentType = f.getComponentType();
       String partNo = f.getPartNo();
       String warrantyYears = f.getWarrantyYears();
       String warrantyMonths = f.getWarrantyMonths();
       int y = 0;
       int m = 0;

       if(warrantyYears != null)
       {
          try {
             // Same month rule as addProductInfo: years "1" and months "6" give 12 + 6 = 18, and
             // an unparsable or null part counts as 0.
             y = Integer.parseInt(warrantyYears) * 12;
          }catch(Exception e) {
             y = 0;
             logger.log(Level.INFO, "The datatype given for warrantyYear is not int : ", e);
          }
       }
         if(warrantyMonths != null) {
             try {
                 m = Integer.parseInt(warrantyMonths);
             }catch(Exception e) {
                 m = 0;
                 logger.log(Level.INFO, "The datatype given for warrantyMonths is not int : ", e);
             }
       }

       Integer warrantyPeriod = new Integer(y+m);

       String unitPrice1= f.getUnitPrice();
       String unitPrice = null;
       if(unitPrice1!=null)
       {
        // Strips commas exactly as addProductInfo does, so "2,000" is stored as 2000.0.
        unitPrice = unitPrice1.replace(",", "");
       }
       String prodCode = f.getProductCode();

       // getProductDetails throws ServiceDeskException with ER_NO_DATA_EXISTS when the product is
       // not found, so nothing is updated in that case.
       DataObject prodDO_before = getProductDetails(productID);
       logger.log(Level.INFO, "The product details before updation is {0}",prodDO_before);
       System.out.println("The product details before updation is_SYSTEM"+prodDO_before);

       
       // getProductDetails also accepts a result holding only Product_Fields; then the columns
       // below are skipped and only user-defined field values are changed.
       if(prodDO_before.containsTable("ComponentDefinition"))
       {
         prodDO_before.set("ComponentDefinition", "COMPONENTNAME", componentName);
         prodDO_before.set("ComponentDefinition", "WARRANTY_PERIOD", warrantyPeriod);
         prodDO_before.set("ComponentDefinition", "PRODUCT_CODE", prodCode);

       // An empty price leaves the loaded UNIT_PRICE as it was, so clearing the field in the form
       // does not clear the stored price.
       if(unitPrice!=null && !unitPrice.equals(""))
           prodDO_before.set("ComponentDefinition", "UNIT_PRICE", new Double(unitPrice));
       // If the component type is not numeric, new Integer throws here and the update below never
       // runs.
       prodDO_before.set("ComponentDefinition", "COMPONENTTYPEID", new Integer(componentType));
       prodDO_before.set("ComponentDefinition", "PARTNO", partNo);
       prodDO_before.set("ComponentDefinition", "COMMENTS", description);
       }
       System.out.println("The product details after component table"+prodDO_before);
       Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Product_Fields");

       if(udfVector.size()>0){

      // Passes the existing productID with false, where addProductInfo passes true for a new row.
      prodDO_before = ServiceDeskUtil.getInstance().insertUDFProps(f, prodDO_before, productID, udfVector, "Product_Fields", false);
       }
       System.out.println("The product details after Service desk utils"+prodDO_before);

       // The modified DataObject, component row and user-defined fields together, is written back
       // in one update call.
       DataObject prodDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(prodDO_before);

       logger.exiting("ProductDefAction", "saveProductInfo", prodDO_after);

       return prodDO_after;
   }
       /**
        * Creates a Customer_Product row from the form only when a product id is present; with a
        * null product id nothing is written, yet the method still returns true, and every failure
        * reaches the caller as an exception.
        */
       public boolean saveCustomerProductDetails(AssociateCustProductForm af)throws Exception{
        logger.log(Level.INFO, "Inside the addCustomerProductDetails section...");

        String custId = af.getCustId();
        String prodId = af.getProdId();
        System.out.println("The customer Id is  "+custId);
        System.out.println("The product Id is  "+prodId);
        if(prodId!=null)
        {
            Row custProd = new Row("Customer_Product");
            // new Long throws NumberFormatException when the customer id is null or not numeric,
            // which stops the method before any write.
            custProd.set("CUSTOMER_ID", new Long(custId));
            logger.log(Level.INFO, "CUSTOMER_ID is set as : "+custId);
            custProd.set("PRODUCT_ID", new Integer(prodId));
            logger.log(Level.INFO, "PRODUCT_ID is set as : "+prodId);

            String soldDate = af.getSoldDate();
            System.out.println("The selling date inside product util is"+soldDate);
            // A missing sold date is replaced by a fixed text of the same shape, so the check
            // below is always true and SOLD_DATE is always set to whatever DateTime.dateInLong
            // returns for that text.
            if(soldDate == null) {
      System.out.println("inside null");
               soldDate = "00 000 0000, 00:00:00";

            System.out.println("soldDate inside null:"+soldDate);
            }
            if (soldDate != null)
            {
                // The form text has to follow the pattern "dd MMM yyyy, HH:mm:ss": two-digit day,
                // abbreviated month name, four-digit year, then a 24-hour time.
                long sdLong = DateTime.dateInLong(soldDate, "dd MMM yyyy, HH:mm:ss");
                logger.log(Level.INFO, "sdLong :: "+sdLong);
                custProd.set("SOLD_DATE", new Long(sdLong));
                logger.log(Level.INFO, "SOLD_DATE is set as : "+sdLong);
            }

            String warrantyYears = af.getWarrantyYears();
            String warrantyMonths = af.getWarrantyMonths();

            // Nulls become "0", so the condition below always holds and WARRANTY_PERIOD is always
            // written; years "1" with months "" gives 12 + 0 = 12 because the empty text fails to
            // parse.
            if(warrantyYears == null) warrantyYears = "0";
            if(warrantyMonths == null) warrantyMonths = "0";
            if(warrantyYears !=null || warrantyMonths !=null)
            {
                int wy = 0;
                int wm = 0;
                try{
                    wy = Integer.parseInt(warrantyYears) * 12;
                }catch(Exception e)
                {
                    wy = 0;
                    logger.log(Level.INFO, "The datatype given for warrantyYear is not int : ", e);
                }
                try{
                    wm = Integer.parseInt(warrantyMonths);
                }catch(Exception e)
                {
                    wm = 0;
                    logger.log(Level.INFO, "The datatype given for warrantyMonths is not int : ", e);
                }

                int wp = wy + wm;
                custProd.set("WARRANTY_PERIOD", new Integer(wp));
                logger.log(Level.INFO, "WARRANTY_PERIOD is set as : "+wp);
            }

            String noOfUnits = af.getNoOfUnits();
            logger.log(Level.INFO, "b4 noofunits : "+noOfUnits);
            // Blank units leave NO_OF_UNITS unset; text that fails to parse stores 0.0 instead of
            // failing, so "2.5" is stored as 2.5 and "two" as 0.0.
            if(noOfUnits != null && !noOfUnits.equals(""))
            {
                logger.log(Level.INFO, "I am inside noOfUnits");
                String numex = null;
                try{
                    custProd.set("NO_OF_UNITS", new Double(noOfUnits));
                    logger.log(Level.INFO, "NO_OF_UNITS is set as : "+noOfUnits);
                } catch(Exception e) {
                    numex = "0";
                    custProd.set("NO_OF_UNITS", new Double(numex));
                    logger.log(Level.INFO, "The datatype given for noOfUnits is not int : ", e);
                }
            }

            String unitPrice = af.getUnitPrice();
            // Unlike the product paths, commas are not stripped here, so "1,200" fails the parse
            // and is stored as 0.0.
            if(unitPrice != null && !unitPrice.equals("")) {
                String charPrice = null;
                try {
                    custProd.set("UNIT_PRICE", new Double(unitPrice));
                    logger.log(Level.INFO, "UNIT_PRICE is set as : "+unitPrice);
                } catch(Exception e) {
                    charPrice = "0";
                    custProd.set("UNIT_PRICE", new Double(charPrice));
                    logger.log(Level.INFO, "The datatype given for unitPrice is not int : ", e);
                }
            }

            String taxRate = af.getTaxRate();
            // TAX_RATE, DISCOUNT and NET_SP below follow the same rule: blank leaves the column
            // unset and unparsable text stores 0.0.
            if(taxRate != null && !taxRate.equals(""))
            {
                String charTax = null;
                try {
                    custProd.set("TAX_RATE", new Double(taxRate));
                    logger.log(Level.INFO, "TAX_RATE is set as : "+taxRate);
                }
                catch(Exception e) {
                    charTax = "0";
                    custProd.set("TAX_RATE", new Double(charTax));
                    logger.log(Level.INFO, "TAX_RATE is set as : "+charTax);
                    logger.log(Level.INFO, "The datatype given for taxRate is not int : ", e);
                }
            }

            String discount = af.getDiscount();
            if(discount != null && !discount.equals(""))
            {
                String charDiscount = null;
                try {
                    custProd.set("DISCOUNT", new Double(discount));
                    logger.log(Level.INFO, "DISCOUNT is set as : "+discount);
                }
                catch(Exception e) {
                    charDiscount = "0";
                    custProd.set("DISCOUNT", new Double(charDiscount));
                    logger.log(Level.INFO, "DISCOUNT is set as : "+charDiscount);
                    logger.log(Level.INFO, "The datatype given for discount is not int : ", e);
                }
            }

            String netPrice = af.getNetPrice();
            // NET_SP is stored as the form gives it; nothing here derives it from price, units,
            // tax or discount.
            if(netPrice != null && !netPrice.equals(""))
            {
                String charNetPri = null;
                try {
                    custProd.set("NET_SP", new Double(netPrice));
                    logger.log(Level.INFO, "NET_SP is set as : "+netPrice);
                }
                catch(Exception e) {
                    charNetPri = "0";
                    custProd.set("NET_SP", new Double(charNetPri));
                    logger.log(Level.INFO, "NET_SP is set as : "+charNetPri);
                    logger.log(Level.INFO, "The datatype given for netPrice is not int : ", e);
                }
            }

            String comments = af.getComments();
            if(comments != null && !comments.equals(""))
            {
                custProd.set("COMMENTS", comments);
                logger.log(Level.INFO, "Comments {0}", comments);
            }
            logger.log(Level.INFO, "Adding to db - Operation ...");


            DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            logger.log(Level.INFO, "Before adding custProd to dataObject");
            dataObj.addRow(custProd);
           // Sales_Fields user-defined values are merged only when any are defined, keyed by the
           // row's CUSTOMER_PRODUCT_ID as it stands before the add, with true for a new record.
           Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");

           if(udfVector.size()>0){
          dataObj = ServiceDeskUtil.getInstance().insertUDFProps(af, dataObj, custProd.get("CUSTOMER_PRODUCT_ID"), udfVector, "Sales_Fields", true);
           }
           System.out.println("This is the dataobject after service desk"+dataObj);
           
            // One add persists the Customer_Product row and any sales field rows together; the
            // returned DataObject is only logged.
            DataObject dj = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
            logger.log(Level.INFO, "dj : "+dj);
        }
        return true;
     }
public boolean updateCustomerProductDetails(AssociateCustProductForm af)throws Exception{
        // Loads the Customer_Product record by CUSTOMER_PRODUCT_ID, overwrites the same columns
        // saveCustomerProductDetails sets, and persists it; unlike that method it has no null
        // check on the product id, so a missing id throws at new Integer.
        String custProdId = af.getCustProdId();
        String custId = af.getCustId();
        String prodId = af.getProdId();
       System.out.println("The customerproduct Id inside updateCustomerProductDetails "+custProdId);
       System.out.println("The customer Id inside updateCustomerProductDetails "+custId);
       System.out.println("The product Id inside updateCustomerProductDetails "+prodId);
       Criteria criteria = null;
       Criteria criteria1 = null;

       // new Long throws NumberFormatException when the customer-product id is missing or not
       // numeric, before any query runs.
       criteria1 = new Criteria(new Column("Customer_Product", "CUSTOMER_PRODUCT_ID"),new Long(custProdId), 0);
       criteria = new Criteria(new Column("Customer_Product", "PRODUCT_ID"),prodId, 0);
         logger.log(Level.INFO, "The criteria inside updateCustomer : "+criteria1);


       
       // The base query comes from AdminSelectQueryUtil filtered by criteria1; the key columns
       // added next make sure the loaded row carries its ids into the update.
       SelectQuery prodata = AdminSelectQueryUtil.getInstance().getCustomerProductSelectQuery(criteria1);
       prodata.addSelectColumn(new Column("Customer_Product", "CUSTOMER_ID"));
       logger.log(Level.INFO, "The prodata inside updateCustomer : "+prodata);

       prodata.addSelectColumn(new Column("Customer_Product", "CUSTOMER_PRODUCT_ID"));

       prodata.addSelectColumn(new Column("Customer_Product", "PRODUCT_ID"));
       Vector udfVector1 = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");

       // SALESID is selected only when Sales_Fields user-defined fields exist, matching the
       // condition for merging them further down.
       if(udfVector1.size()>0){
     prodata.addSelectColumn(new Column("Sales_Fields", "SALESID"));
     }
      DataObject dj = ResourcesUtil.getInstance().getPersistenceRemote().get(prodata);
            
        DataObject dOb1= ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        // The loaded Customer_Product row is edited in place; the form values overwrite the stored
        // ones column by column.
        Row custProd = dj.getRow("Customer_Product");
            custProd.set("CUSTOMER_ID", new Long(custId));
            logger.log(Level.INFO, "CUSTOMER_ID is set as : "+custId);
            custProd.set("PRODUCT_ID", new Integer(prodId));
            logger.log(Level.INFO, "PRODUCT_ID is set as : "+prodId);

            String soldDate = af.getSoldDate();
            // Same placeholder rule as saveCustomerProductDetails: a missing sold date is
            // replaced, so SOLD_DATE is always rewritten.
            if(soldDate == null)
               soldDate = "00 000 0000, 00:00:00";
            
            if (soldDate != null)
            {
                long sdLong = DateTime.dateInLong(soldDate, "dd MMM yyyy, HH:mm:ss");
                logger.log(Level.INFO, "sdLong :: "+sdLong);
                custProd.set("SOLD_DATE", new Long(sdLong));
                logger.log(Level.INFO, "SOLD_DATE is set as : "+sdLong);
            }

            String warrantyYears = af.getWarrantyYears();
            String warrantyMonths = af.getWarrantyMonths();

            // As in the save path, nulls become "0", so WARRANTY_PERIOD is always recomputed, e.g.
            // years "3" and months null give 36.
            if(warrantyYears == null) warrantyYears = "0";
            if(warrantyMonths == null) warrantyMonths = "0";
            if(warrantyYears !=null || warrantyMonths !=null)
            {
                int wy = 0;
                int wm = 0;
                try{
                    wy = Integer.parseInt(warrantyYears) * 12;
                }catch(Exception e)
                {
                    wy = 0;
                    logger.log(Level.INFO, "The datatype given for warrantyYear is not int : ", e);
                }
                try{
                    wm = Integer.parseInt(warrantyMonths);
                }catch(Exception e)
                {
                    wm = 0;
                    logger.log(Level.INFO, "The datatype given for warrantyMonths is not int : ", e);
                }

                int wp = wy + wm;
                custProd.set("WARRANTY_PERIOD", new Integer(wp));
                logger.log(Level.INFO, "WARRANTY_PERIOD is set as : "+wp);
            }

            // The numeric fields below follow the save path: blank keeps the value loaded from the
            // database, and unparsable text overwrites it with 0.0.
            String noOfUnits = af.getNoOfUnits();
            if(noOfUnits != null && !noOfUnits.equals(""))
            {
                String numex = null;
                try{
                    custProd.set("NO_OF_UNITS", new Double(noOfUnits));
                    logger.log(Level.INFO, "NO_OF_UNITS is set as : "+noOfUnits);
                } catch(Exception e) {
                    numex = "0";
                    custProd.set("NO_OF_UNITS", new Double(numex));
                    logger.log(Level.INFO, "The datatype given for noOfUnits is not int : ", e);
                }
            }

            String unitPrice = af.getUnitPrice();
            if(unitPrice != null && !unitPrice.equals("")) {
                String charPrice = null;
                try {
                    custProd.set("UNIT_PRICE", new Double(unitPrice));
                    logger.log(Level.INFO, "UNIT_PRICE is set as : "+unitPrice);
                } catch(Exception e) {
                    charPrice = "0";
                    custProd.set("UNIT_PRICE", new Double(charPrice));
                    logger.log(Level.INFO, "The datatype given for unitPrice is not int : ", e);
                }
            }

            String taxRate = af.getTaxRate();
            if(taxRate != null && !taxRate.equals(""))
            {
                String charTax = null;
                try {
                    custProd.set("TAX_RATE", new Double(taxRate));
                    logger.log(Level.INFO, "TAX_RATE is set as : "+taxRate);
                }
                catch(Exception e) {
                    charTax = "0";
                    custProd.set("TAX_RATE", new Double(charTax));
                    logger.log(Level.INFO, "TAX_RATE is set as : "+charTax);
                    logger.log(Level.INFO, "The datatype given for taxRate is not int : ", e);
                }
            }

            String discount = af.getDiscount();
            if(discount != null && !discount.equals(""))
            {
                String charDiscount = null;
                try {
                    custProd.set("DISCOUNT", new Double(discount));
                    logger.log(Level.INFO, "DISCOUNT is set as : "+discount);
                }
                catch(Exception e) {
                    charDiscount = "0";
                    custProd.set("DISCOUNT", new Double(charDiscount));
                    logger.log(Level.INFO, "DISCOUNT is set as : "+charDiscount);
                    logger.log(Level.INFO, "The datatype given for discount is not int : ", e);
                }
            }

            String netPrice = af.getNetPrice();
            if(netPrice != null && !netPrice.equals(""))
            {
                String charNetPri = null;
                try {
                    custProd.set("NET_SP", new Double(netPrice));
                    logger.log(Level.INFO, "NET_SP is set as : "+netPrice);
                }
                catch(Exception e) {
                    charNetPri = "0";
                    custProd.set("NET_SP", new Double(charNetPri));
                    logger.log(Level.INFO, "NET_SP is set as : "+charNetPri);
                    logger.log(Level.INFO, "The datatype given for netPrice is not int : ", e);
                }
            }

            String comments = af.getComments();
            if(comments != null && !comments.equals(""))
            {
                custProd.set("COMMENTS", comments);
                logger.log(Level.INFO, "Comments {0}", comments);
            }
        
       
       // Puts the edited row back into dj so the user-defined field merge and the update below
       // both work on the changed values.
       dj.updateRow(custProd);
       Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Sales_Fields");

       if(udfVector.size()>0){
           // Passes the customer-product id string from the form with false, the flag the other
           // update path also uses for an existing record.
           dj = ServiceDeskUtil.getInstance().insertUDFProps(af, dj, custProdId, udfVector, "Sales_Fields", false);
           
      
       }
       System.out.println("The product details after Service desk utils"+dj);
      

       // Persists the edited row and any sales field values held in dj in one update.
       ResourcesUtil.getInstance().getPersistenceRemote().update(dj);
       ResourcesUtil.getInstance().getPersistenceRemote().update(dOb1);

        // Returns true whenever no exception was thrown; callers learn of failure only through
        // exceptions.
        return true;
}          

   private DataObject getProductTypeDetails(Integer productTypeID) throws Exception{

      // Loads the ComponentType row for the given id and throws ServiceDeskException with
      // ER_NO_DATA_EXISTS when no row matches.
      logger.entering("ProductTypeDefAction", "getProductTypeDetails", productTypeID);

      Criteria criteria = null;
      criteria = new Criteria(new Column("ComponentType", "COMPONENTTYPEID"), productTypeID, 0);
      DataObject prodTypeDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ComponentType", criteria);

      if(prodTypeDO.isEmpty())
      {
         ServiceDeskException sde = new ServiceDeskException("ProductType does not exist.");
         sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
         throw sde;
      }
      logger.exiting("ProductTypeDefAction", "getProductTypeDetails", prodTypeDO);

      return prodTypeDO;
   }

   /**
    * Retrieves all the details of the product.
    *
    */
   private DataObject getProductDetails(Integer productID) throws Exception {

      // Loads the product used by saveProductInfo: the component select query from
      // AdminSelectQueryUtil, narrowed to one COMPONENTID.
      logger.entering("ProductDefAction", "getProductDetails", productID);

      Criteria criteria = null;
      Criteria criteria1 = null;

      criteria1 = new Criteria(new Column("ComponentDefinition", "COMPONENTID"), productID, 0);
      SelectQuery prodata = AdminSelectQueryUtil.getInstance().getComponentSelectQuery();
      criteria = prodata.getCriteria();
      // The base query may already have a filter; the id filter is ANDed onto it, or used alone
      // when there is none, so the base filter is never dropped.
      if(criteria == null)
      {
         criteria = criteria1;
      }
      else
      {
         criteria = criteria.and(criteria1);
      }
      prodata.setCriteria(criteria);
      // The type id, component id and Product_Fields PRODUCTID are selected explicitly so the rows
      // that saveProductInfo edits are present with their keys.
      prodata.addSelectColumn(new Column("ComponentDefinition", "COMPONENTTYPEID"));
      prodata.addSelectColumn(new Column("ComponentDefinition", "COMPONENTID"));
      prodata.addSelectColumn(new Column("Product_Fields", "PRODUCTID"));
       
      DataObject prodDO = ResourcesUtil.getInstance().getPersistenceRemote().get(prodata);

      // The product counts as missing only when the result is empty or has neither table; a result
      // with just one of the two tables is accepted.
      if(prodDO.isEmpty() || (!prodDO.containsTable("ComponentDefinition") && !prodDO.containsTable("Product_Fields")))
      {
         ServiceDeskException sde = new ServiceDeskException("Product does not exist.");
         sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
         throw sde;
      }
      logger.exiting("ProductDefAction", "getProductDetails", prodDO);

      return prodDO;
   }
    public Hashtable getAllComponentType() throws Exception{
           // The empty Hashtable is replaced at once by the DBUtilities result, a map of every
           // COMPONENTTYPEID to its COMPONENTTYPENAME, since the criteria is null.
           Hashtable allComponentType = new Hashtable();
           allComponentType = DBUtilities.getInstance().getKeyValueListAsHashtable("ComponentType",null, "COMPONENTTYPEID", "COMPONENTTYPENAME");
           return allComponentType;
            
    }

}
