/*
 * Struts action for the admin page that manages a three-level category tree. The levels are root
 * categories (CategoryDefinition, with an optional Category_Technician link), sub categories
 * (SubCategoryDefinition, tied to a root by CATEGORYID) and items (ItemDefinition, tied to a sub
 * category by SUBCATEGORYID). execute reads the form's mode and categoryLevel, calls the matching
 * add, edit, update or delete helper against the persistence layer, then builds the list model for
 * the current level and forwards to the category page. Deletes try a hard delete, fall back to
 * setting ISDELETED, and cascade from root to sub categories to items. The form's catId and
 * parentCategory carry the level being viewed from one request to the next, and several branches
 * rewrite them so the next listing shows the right parent.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.setup.form.CategoryDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.transaction.Status;
import javax.transaction.SystemException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is using to handle category related operations
 *
 */
public class CategoryDefAction extends Action {

    /**
     * Class-level logger shared by all requests; modes, levels and row counts are logged at INFO,
     * and caught exceptions at FINE.
     */
    private static Logger logger = Logger.getLogger(CategoryDefAction.class.getName());

    /**
     * Method used to handle category related operations
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws java.lang.Exception
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        logger.log(Level.INFO, "Inside CategoryDefAction ......... ");
        // The admin header label comes from the resource bundle chosen for this request, so the
        // tab text follows that bundle.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));

        // The form holds the state carried between requests. mode picks the operation and
        // categoryLevel (root, subcategory or subcategoryitem) picks the table. catId is the row
        // or parent being shown, and parentCategory is the parent of that level.
        CategoryDefForm f = (CategoryDefForm) form;
        /**
         * MODE:
         * (add_category,save_add_category,edit_category,update_category,delete_all_category,
         * save_root_sub_category,save_root_category_item,show_sub_category)
         */
        String mode = f.getMode();
        logger.log(Level.INFO, "MODE = " + mode);

        logger.log(Level.INFO, "CATEGORY = " + f.getCategoryLevel());
        // Any branch below may throw. The shared catch rolls back a user transaction that is still
        // active, and the listing code after the try still runs, so a failed operation still
        // returns the category page.
        try {
            // DB operations only if mode is not null
            if ("add_category".equals(mode)) {
                // The add for the chosen level runs inside one user transaction. An exception
                // skips the commit and reaches the rollback in the catch.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // ADD Root Entry
                if ("root".equals(f.getCategoryLevel())) {
                    addRootCategory(f);
                    // Name, description and technician are cleared so the page comes back with an
                    // empty entry form for the next category.
                    f.setCategoryName(null);
                    f.setDescription(null);
                    f.setTechnician(null);
                } // ADD Sub Entry
                else if ("subcategory".equals(f.getCategoryLevel())) {
                    // The parent root id comes from the request parameter when the page sends one.
                    // Otherwise it comes from the form's parentCategory, which the show block
                    // below sets to the catId being viewed.
                    String parent = request.getParameter("parentRootCategory");
                    if (parent == null) {
                        parent = f.getParentCategory();
                    }
                    addSubCategory(f, parent);
                    f.setCategoryName(null);
                    f.setDescription(null);
                    f.setTechnician(null);
                } // Item Entry
                else if ("subcategoryitem".equals(f.getCategoryLevel())) {
                    // An item's parent is a sub category id, taken the same way from
                    // parentRootSubCategory or, failing that, from the form.
                    String parent = request.getParameter("parentRootSubCategory");
                    if (parent == null) {
                        parent = f.getParentCategory();
                    }
                    addSubCategoryItem(f, parent);
                    f.setCategoryName(null);
                    f.setDescription(null);
                    f.setTechnician(null);
                }
                // Reached only if the add succeeded. If categoryLevel matches none of the three
                // values, no row is added and the commit finishes an empty transaction.
                ResourcesUtil.getInstance().getUserTransaction().commit();
            } else if ("save_add_category".equals(mode)) {
                logger.log(Level.INFO, "CATGORY XLS" + f.getCategoryLevel());
                // Unlike add_category, this path keeps the new row's id in catId and steps
                // categoryLevel down one level, so the next listing shows the children of the row
                // just saved.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // ADD Root Entry
                if ("root".equals(f.getCategoryLevel())) {
                    // Example: saving a root category that gets id 7 sets catId to "7" and the
                    // level to subcategory. The show block then copies 7 into parentCategory, and
                    // the listing uses getSubCategoryCVModel("7").
                    f.setCatId(addRootCategory(f).toString());
                    f.setCategoryName(null);
                    f.setDescription(null);
                    f.setTechnician(null);
                    f.setCategoryLevel("subcategory");
                } // ADD Sub Entry
                else if ("subcategory".equals(f.getCategoryLevel())) {
                    String parent = request.getParameter("parentRootCategory");
                    if (parent == null) {
                        parent = f.getParentCategory();
                    }
                    // The new sub category becomes catId, and the level moves to items, so its
                    // item list is what gets shown next.
                    f.setCatId(addSubCategory(f, parent).toString());
                    f.setCategoryName(null);
                    f.setDescription(null);
                    f.setTechnician(null);
                    f.setCategoryLevel("subcategoryitem");
                }
                // Only the root and subcategory levels are handled on this path; an item level
                // commits without adding anything.
                ResourcesUtil.getInstance().getUserTransaction().commit();
                logger.log(Level.INFO, "CATGORY XLS");
                // The new mode makes the show block below fill the session header for the new
                // parent and set show_div.
                mode = "show_sub_category_andnew";
            } else if ("edit_category".equals(mode)) {
                // updateFormData replaces catId with the edited row's own id. That is why the
                // listing after the try uses parentCategory instead of catId in edit mode.
                updateFormData(f, request);
                // Marks the request so the page treats the submitted form as an update of an
                // existing row.
                request.setAttribute("update_category", "true");
            } else if ("update_category".equals(mode)) {
                logger.log(Level.INFO, "MODE = " + mode);
                logger.log(Level.INFO, "LEVEL = " + f.getCategoryLevel());
                // This branch calls the update helpers without beginning a user transaction; the
                // rollback in the catch acts only when a transaction is active.
                if ("root".equals(f.getCategoryLevel())) {
                    updateRootCategory(f);
                } else if ("subcategory".equals(f.getCategoryLevel())) {
                    String parent = request.getParameter("parentRootCategory");
                    if (parent == null) {
                        parent = f.getParentCategory();
                    }
                    // parent is the root chosen on the form. updateSubCategory takes the previous
                    // root from the form's parentCategory so it can move existing work order rows
                    // from the old root to the new one.
                    updateSubCategory(f, parent);
                    // catId is set to the form's parentCategory so the listing that follows shows
                    // that parent's sub categories.
                    f.setCatId(f.getParentCategory());
                } else if ("subcategoryitem".equals(f.getCategoryLevel())) {
                    logger.log(Level.INFO, "Calling SSL");
                    String parent = request.getParameter("parentRootSubCategory");
                    if (parent == null) {
                        parent = f.getParentCategory();
                    }
                    // parent here is a sub category id; updateSubCategoryItem moves the item and
                    // its work order rows from the form's parentCategory to it.
                    updateSubCategoryItem(f, parent);
                    f.setCatId(f.getParentCategory());
                }
                // Cleared after every update level so the entry form is empty when the page comes
                // back.
                f.setCategoryName(null);
                f.setDescription(null);
                f.setTechnician(null);
            } else if ("delete_all_category".equals(mode)) {
                // delete_cat holds one id per checked row. When nothing is checked the parameter
                // is null and no delete runs.
                String[] cat_ids = request.getParameterValues("delete_cat");
                if (cat_ids != null && cat_ids.length > 0) {
                    // Root Category
                    if ("root".equals(f.getCategoryLevel())) {
                        for (int i = 0; i < cat_ids.length; i++) {
                            // Each root delete cascades to that root's sub categories and, through
                            // them, to their items.
                            deleteRootCategory(cat_ids[i]);
                        }
                    } // Sub Category 
                    else if ("subcategory".equals(f.getCategoryLevel())) {
                        for (int i = 0; i < cat_ids.length; i++) {
                            // Each sub category delete also processes every item under it.
                            deleteSubCategory(cat_ids[i]);
                        }
                        // The listing stays on the same parent after the deletes.
                        f.setCatId(f.getParentCategory());
                    } // Item
                    else if ("subcategoryitem".equals(f.getCategoryLevel())) {
                        for (int i = 0; i < cat_ids.length; i++) {
                            deleteSubCategoryItem(cat_ids[i]);
                        }
                        f.setCatId(f.getParentCategory());
                    }
                }
            } //SubCategory Entry
            else if ("save_root_sub_category".equals(mode)) {
                // This quick-add path reads the name and description straight from request
                // parameters instead of the form's categoryName and description.
                String subCategoryName = request.getParameter("subCategoryName");
                String subCategoryDesc = request.getParameter("subCategoryDescription");
                String parentRootCategory = request.getParameter("parentRootCategory");
                // A missing parent or the "none" choice skips the insert and leaves mode
                // unchanged, so the show block below does not run.
                if (!(parentRootCategory == null || "none".equals(parentRootCategory))) {
                    addSubCategory(parentRootCategory, subCategoryName, subCategoryDesc);
                    // Switching to show_sub_category makes the block below load the header details
                    // for the chosen root.
                    mode = "show_sub_category";
                    f.setCatId(parentRootCategory);
                    f.setCategoryLevel("subcategory");
                }
            } //Item Entry
            else if ("save_root_category_item".equals(mode)) {
                String itemName = request.getParameter("itemName");
                String itemDesc = request.getParameter("itemDescription");
                String parent = request.getParameter("parentRootSubCategory");
                if (parent == null) {
                    parent = f.getParentCategory();
                }
                // As with sub categories, a missing or "none" parent adds nothing and leaves the
                // mode as it was.
                if (!(parent == null || "none".equals(parent))) {
                    addSubCategoryItem(parent, itemName, itemDesc);
                    mode = "show_sub_category";
                    f.setCatId(parent);
                    f.setCategoryLevel("subcategoryitem");
                }
            }
            // Show Sub Category; Items
            if ("show_sub_category".equals(mode) || "show_sub_category_andnew".equals(mode)) {
                // Set Parent ID
                f.setParentCategory(f.getCatId());
                // The header values for the current parent are stored in the session instead of
                // the request.
                HttpSession session = request.getSession();
                HashMap hash = null;
                // if sub category
                if ("subcategory".equals(f.getCategoryLevel())) {
                    // At the sub category level catId is a root category id. So the details come
                    // from CategoryDefinition, together with the first technician linked to that
                    // root.
                    session.setAttribute("subcategoryid", f.getCatId());
                    hash = getCategoryDetails(f.getCatId());
                    // If no row matched, the map is empty and get returns null; under the servlet
                    // API, setting a null attribute value removes the attribute.
                    session.setAttribute("subcategoryname", hash.get("CATEGORY"));
                    session.setAttribute("subcategorydesc", hash.get("DESCRIPTION"));
                    session.setAttribute("technicianname", getTechnicianName(f.getCatId()));
                } // if Item
                else if ("subcategoryitem".equals(f.getCategoryLevel())) {
                    // At the item level catId is a sub category id, so the details are read from
                    // SubCategoryDefinition, and no technician is looked up.
                    session.setAttribute("subcategoryitemid", f.getCatId());
                    hash = getSubCategoryDetails(f.getCatId());
                    session.setAttribute("subcategoryitemname", hash.get("CATEGORY"));
                    session.setAttribute("subcategoryitemdesc", hash.get("DESCRIPTION"));
                }
                if ("show_sub_category_andnew".equals(mode)) {
                    // show_div is set only on the path that came from save_add_category.
                    request.setAttribute("show_div", "true");
                }
            }

        } catch (Exception e) {
            // Failures from any branch land here and are logged at FINE only; the page is still
            // built below.
            logger.log(Level.FINE, "exception occured ", e);
            // Roll back only while the transaction is active or marked for rollback
            int txStatus = ResourcesUtil.getInstance().getUserTransaction().getStatus();
            // Rollback is tried only when the status is active or marked for rollback. Calling
            // UserTransaction.rollback with no transaction associated would itself throw
            // IllegalStateException.
            if (Status.STATUS_ACTIVE == txStatus || Status.STATUS_MARKED_ROLLBACK == txStatus) {
                try {
                    logger.log(Level.INFO, "Rolling back transaction for CategoryDef");
                    ResourcesUtil.getInstance().getUserTransaction().rollback();
                } catch (SystemException se) {
                    // Rollback failures are logged and swallowed, so the request still goes on to
                    // render the page.
                    logger.log(Level.SEVERE, "system exception while rollbacking in category def", se);
                } catch (Exception ge) {
                    logger.log(Level.SEVERE, "General Exception while rollbacking in category def", ge);
                }
            }
        }

        // DISPLAY ROOT CATEGORY
        CVTableModelImpl cvt = null;
        // The list shown depends on the level after the operation, which the branches above may
        // have changed, for example from root to subcategory after a save.
        if ("root".equals(f.getCategoryLevel())) {
            cvt = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getCVModel("category");
           // The root level also needs the technician choices; the full technician list is passed
           // with the request and the name techArrayList.
           ServiceDeskUtil.getAsArrayList(ServiceDeskUtil.getInstance().getAllTechnician(), request,"techArrayList");
        } // DISPLAY SUB CATEGORIES
        else if ("subcategory".equals(f.getCategoryLevel())) {
            if ("edit_category".equals(mode)) {
                // In edit mode catId now holds the edited sub category's own id, so the parent
                // kept in parentCategory selects which sub categories to list.
                cvt = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getSubCategoryCVModel(f.getParentCategory());
            } else {
                cvt = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getSubCategoryCVModel(f.getCatId());
            }
        } // DISPLAY ITEMS
        else if ("subcategoryitem".equals(f.getCategoryLevel())) {
            if ("edit_category".equals(mode)) {
                // Same reasoning for items: after updateFormData, parentCategory still holds the
                // sub category whose items are listed.
                cvt = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getSubCategoryItemCVModel(f.getParentCategory());
            } else {
                cvt = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getSubCategoryItemCVModel(f.getCatId());
            }
        }
        logger.log(Level.INFO, "cvt.getRowCount = " + cvt.getRowCount());
        logger.log(Level.FINE, "cvt.getRowCount = " + cvt);
        if (cvt.getRowCount() > 0) {
            // The attribute name is built from the level: for example, the level subcategory gives
            // "subcategorycategoryList". datasource records that name for the page. When there are
            // no rows, neither attribute is set.
            request.setAttribute(f.getCategoryLevel() + "categoryList", cvt);
            request.setAttribute("datasource", f.getCategoryLevel() + "categoryList");
        }
        // Both maps cover every non-deleted sub category and root category across all parents, not
        // only those of the current level.
        request.setAttribute("subcategory_details", subCategoryDefinition());
        request.setAttribute("category_details", categoryDefinition());
        return mapping.findForward("categoryPage");
    }// End of execute 

    /**
     * when a Item is deleted
     * @param cat_id
     * @throws java.lang.Exception
     */
    private void deleteSubCategoryItem(String cat_id) throws Exception {
        // A hard delete of the item row is tried first.
        try {
            Criteria cri = new Criteria(new Column("ItemDefinition", "ITEMID"), cat_id, 0);
            ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            } catch (DataAccessException e) {
            // If the delete fails with DataAccessException, the item is soft-deleted instead: its
            // row is fetched and ISDELETED is set to true. Only the first matching row is changed,
            // and nothing is written when the id matches no row.
            SelectQueryImpl sql = new SelectQueryImpl(new Table("ItemDefinition"));
            sql.addSelectColumn(new Column("ItemDefinition", "ITEMID"));
            sql.addSelectColumn(new Column("ItemDefinition", "ISDELETED"));
            Criteria cri = new Criteria(new Column("ItemDefinition", "ITEMID"), cat_id, 0);
            sql.setCriteria(cri);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if (dObject.containsTable("ItemDefinition")) {
                Iterator it = dObject.getRows("ItemDefinition");
                Row userRow = null;
                if (it.hasNext()) {
                    userRow = (Row) it.next();
                    userRow.set("ISDELETED", new Boolean(true));
                    dObject.updateRow(userRow);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                }
            }

        }
    }

    /**
     * When a Sub Category deleted
     * @param cat_id
     * @throws java.lang.Exception
     */
    private void deleteSubCategory(String cat_id) throws Exception {
        // The same hard-then-soft delete is applied to the sub category row itself.
        try {
            Criteria cri = new Criteria(new Column("SubCategoryDefinition", "SUBCATEGORYID"), cat_id, 0);
            ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
           } catch (DataAccessException e) {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
            sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
            sql.addSelectColumn(new Column("SubCategoryDefinition", "ISDELETED"));
            Criteria cri = new Criteria(new Column("SubCategoryDefinition", "SUBCATEGORYID"), cat_id, 0);
            sql.setCriteria(cri);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if (dObject.containsTable("SubCategoryDefinition")) {
                Iterator it = dObject.getRows("SubCategoryDefinition");
                Row userRow = null;
                if (it.hasNext()) {
                    userRow = (Row) it.next();
                    userRow.set("ISDELETED", new Boolean(true));
                    dObject.updateRow(userRow);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                }
            }
        }

        // Runs after either path, so every item whose SUBCATEGORYID is this id is then deleted in
        // turn, including items already marked deleted. Each item falls back to a soft delete on
        // its own if its hard delete fails.
        Vector sub_cat_ids = getSubCategoryItemIds(cat_id);
        for (int i = 0; i < sub_cat_ids.size(); i++) {
            deleteSubCategoryItem(sub_cat_ids.get(i).toString());
        }
    }

    /**
     * Removes the technician relation of the category.
     * @param f
     * @throws java.lang.Exception
     */
    private void deleteCategoryTechnician(CategoryDefForm f) throws Exception {
        // Removes all technician links of the category whose id is in the form's catId;
        // updateRootCategory calls this when the technician is set to none.
        Criteria cri = new Criteria(new Column("Category_Technician", "CATEGORYID"), f.getCatId(), 0);
        ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
    }

    /**
     * Returns all the itemids of the sub categories
     * @param sub_cat_id
     * @throws java.lang.Exception
     * @return
     */
    private Vector getSubCategoryItemIds(String sub_cat_id) throws Exception {
        // Collects the ITEMID of every ItemDefinition row whose SUBCATEGORYID equals the given id,
        // in the order the rows come back. The Vector is empty, never null, when there are none.
        Vector sub_catids = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ItemDefinition"));
        sql.addSelectColumn(new Column("ItemDefinition", "ITEMID"));
        sql.addSelectColumn(new Column("ItemDefinition", "NAME"));
        sql.addSelectColumn(new Column("ItemDefinition", "DESCRIPTION"));
        Criteria cri = new Criteria(new Column("ItemDefinition", "SUBCATEGORYID"), sub_cat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("ItemDefinition")) {
            Iterator it = dObject.getRows("ItemDefinition");
            Row userRow = null;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                sub_catids.add(userRow.get("ITEMID"));
            }
        }
        return sub_catids;
    }

    /**
     * Returns all the subcategory ids of the root category
     * @param cat_id
     * @throws java.lang.Exception
     * @return
     */
    private Vector getSubCategoryIds(String cat_id) throws Exception {
        // Collects the SUBCATEGORYID of every sub category under the given root. Rows marked
        // deleted are included, so the cascade also reaches them.
        Vector sub_catids = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "NAME"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "DESCRIPTION"));
        Criteria cri = new Criteria(new Column("SubCategoryDefinition", "CATEGORYID"), cat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SubCategoryDefinition")) {
            Iterator it = dObject.getRows("SubCategoryDefinition");
            Row userRow = null;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                sub_catids.add(userRow.get("SUBCATEGORYID"));
            }
        }
        return sub_catids;
    }

    /**
     * When a root category is deleted
     * @param cat_id
     * @throws java.lang.Exception
     */
    private void deleteRootCategory(String cat_id) throws Exception {
        // A hard delete of the root row is tried first. The cached CategoryDefinition data is
        // dropped only when the delete succeeds, so later reads of that table do not return the
        // removed row from the cache.
        try {
            Criteria cri = new Criteria(new Column("CategoryDefinition", "CATEGORYID"), cat_id, 0);
            ResourcesUtil.getInstance().getPersistenceRemote().delete(cri);
            ArrayList tableName = new ArrayList();
            tableName.add("CategoryDefinition");
            CacheManager.getCacheRepository().removeCachedData(tableName);
            } catch (DataAccessException e) {
            // On DataAccessException, the first matching root row is soft-deleted by setting
            // ISDELETED to true, and the cache is left alone.
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CategoryDefinition"));
            sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYID"));
            sql.addSelectColumn(new Column("CategoryDefinition", "ISDELETED"));
            Criteria cri = new Criteria(new Column("CategoryDefinition", "CATEGORYID"), cat_id, 0);
            sql.setCriteria(cri);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if (dObject.containsTable("CategoryDefinition")) {
                Iterator it = dObject.getRows("CategoryDefinition");
                Row userRow = null;
                if (it.hasNext()) {
                    userRow = (Row) it.next();
                    userRow.set("ISDELETED", new Boolean(true));
                    dObject.updateRow(userRow);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                }
            }

        }

        // Cascade step: every sub category of this root goes to deleteSubCategory, which handles
        // its items, so one call covers all three levels.
        Vector sub_cat_ids = getSubCategoryIds(cat_id);
        for (int i = 0; i < sub_cat_ids.size(); i++) {
            deleteSubCategory(sub_cat_ids.get(i).toString());
        }
    }// End of deleteRootCategory

    /**
     * When a sub category is updated
     * @param f
     * @param root
     * @throws java.lang.Exception
     */
    private void updateSubCategory(CategoryDefForm f, String root) throws Exception {
        // Edit Sub
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
        // Loads the sub category by the form's catId and points its CATEGORYID at the new root. It
        // then writes the name and description from the form, and sets ISDELETED from the form's
        // isDeleted text.
        sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "NAME"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "DESCRIPTION"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "ISDELETED"));
        Criteria cri = new Criteria(new Column("SubCategoryDefinition", "SUBCATEGORYID"), f.getCatId(), 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SubCategoryDefinition")) {
            Iterator it = dObject.getRows("SubCategoryDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("CATEGORYID", root);
                userRow.set("NAME", f.getCategoryName());
                userRow.set("DESCRIPTION", f.getDescription());
                String checkIsDeleted = f.getIsDeleted();
                Boolean isDeleted = new Boolean(false);
                // Only the exact string "true" marks the row deleted. Any other value, including
                // null or "TRUE", stores false, so saving the form also reactivates a deleted sub
                // category.
                if ("true".equals(checkIsDeleted)) {
                    isDeleted = new Boolean(checkIsDeleted);
                }
                userRow.set("ISDELETED", isDeleted);
                dObject.updateRow(userRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
        // Work order rows still pointing at the old root and this sub category are moved to the
        // new root. Example: moving sub category 12 from root 3 to root 5 rewrites every
        // WorkOrderStates and SWorkOrderStates row with CATEGORYID 3 and SUBCATEGORYID 12 to
        // CATEGORYID 5. The old root is read from the form's parentCategory, which must still hold
        // the previous parent here.
        updateWorkOrderStates(f.getCatId(), f.getParentCategory(), root);
        updateSWorkOrderStates(f.getCatId(), f.getParentCategory(), root);

    }// End of updateSubCategory

    /**
     * Moves the SWorkOrderStates rows for this item from the old sub category to the new one. It
     * also sets their CATEGORYID to the new sub category's root, so all three columns of each row
     * agree after the move.
     */
    private void updateSWorkOrderStatesItem(String item_id, String oldparent, String newparent) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SWorkOrderStates"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "WORKORDERID"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "CATEGORYID"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "ITEMID"));
        // Both the old sub category and the item id must match, so rows that hold this item under
        // a different sub category are left as they are.
        Criteria cri = new Criteria(new Column("SWorkOrderStates", "SUBCATEGORYID"), oldparent, 0);
        cri = cri.and(new Column("SWorkOrderStates", "ITEMID"), item_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SWorkOrderStates")) {
            // The root of the new sub category is looked up once for all rows. getRootCategory
            // returns an empty string when that sub category has no row.
            String newRootparent = getRootCategory(newparent);
            Iterator it = dObject.getRows("SWorkOrderStates");
            Row userRow = null;
            // is_available records whether any row was changed; the persistence update is issued
            // only in that case.
            boolean is_available = false;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("CATEGORYID", newRootparent);
                userRow.set("SUBCATEGORYID", newparent);
                dObject.updateRow(userRow);
                is_available = true;
            }
            if (is_available) {
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
    }

    /**
     * Same move as the SWorkOrderStates version, applied to WorkOrderStates rows that hold this
     * item under the old sub category.
     */
    private void updateWorkOrderStatesItem(String item_id, String oldparent, String newparent) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("WorkOrderStates"));
        sql.addSelectColumn(new Column("WorkOrderStates", "WORKORDERID"));
        sql.addSelectColumn(new Column("WorkOrderStates", "CATEGORYID"));
        sql.addSelectColumn(new Column("WorkOrderStates", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("WorkOrderStates", "ITEMID"));
        Criteria cri = new Criteria(new Column("WorkOrderStates", "SUBCATEGORYID"), oldparent, 0);
        cri = cri.and(new Column("WorkOrderStates", "ITEMID"), item_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("WorkOrderStates")) {
            // One root lookup serves every matched row.
            String newRootparent = getRootCategory(newparent);
            Iterator it = dObject.getRows("WorkOrderStates");
            Row userRow = null;
            boolean is_available = false;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("CATEGORYID", newRootparent);
                userRow.set("SUBCATEGORYID", newparent);
                dObject.updateRow(userRow);
                is_available = true;
            }
            if (is_available) {
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
    }

    /**
     * Sets CATEGORYID to the new root on WorkOrderStates rows that match both the old root and the
     * sub category. SUBCATEGORYID and ITEMID keep their values. If the old and new roots are
     * equal, the rows are rewritten with the same value.
     */
    private void updateWorkOrderStates(String subcat_id, String oldparent, String newparent) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("WorkOrderStates"));
        sql.addSelectColumn(new Column("WorkOrderStates", "WORKORDERID"));
        sql.addSelectColumn(new Column("WorkOrderStates", "CATEGORYID"));
        sql.addSelectColumn(new Column("WorkOrderStates", "SUBCATEGORYID"));
        Criteria cri = new Criteria(new Column("WorkOrderStates", "CATEGORYID"), oldparent, 0);
        cri = cri.and(new Column("WorkOrderStates", "SUBCATEGORYID"), subcat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("WorkOrderStates")) {
            Iterator it = dObject.getRows("WorkOrderStates");
            Row userRow = null;
            boolean is_available = false;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("CATEGORYID", newparent);
                dObject.updateRow(userRow);
                is_available = true;
            }
            if (is_available) {
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
    }

    /**
     * Same root change for SWorkOrderStates rows of the moved sub category, with the update issued
     * only when at least one row matched.
     */
    private void updateSWorkOrderStates(String subcat_id, String oldparent, String newparent) throws Exception {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SWorkOrderStates"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "WORKORDERID"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "CATEGORYID"));
        sql.addSelectColumn(new Column("SWorkOrderStates", "SUBCATEGORYID"));
        Criteria cri = new Criteria(new Column("SWorkOrderStates", "CATEGORYID"), oldparent, 0);
        cri = cri.and(new Column("SWorkOrderStates", "SUBCATEGORYID"), subcat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SWorkOrderStates")) {
            Iterator it = dObject.getRows("SWorkOrderStates");
            Row userRow = null;
            boolean is_available = false;
            while (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("CATEGORYID", newparent);
                dObject.updateRow(userRow);
                is_available = true;
            }
            if (is_available) {
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
    }

    /**
     * When a new item is updated
     * @param f
     * @param root
     * @throws java.lang.Exception
     */
    private void updateSubCategoryItem(CategoryDefForm f, String root) throws Exception {
        // Edit Item
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ItemDefinition"));
        // Loads the item by the form's catId and writes root into its SUBCATEGORYID. It then
        // writes the name and description from the form, with ISDELETED true only when the form's
        // isDeleted is exactly "true".
        sql.addSelectColumn(new Column("ItemDefinition", "ITEMID"));
        sql.addSelectColumn(new Column("ItemDefinition", "NAME"));
        sql.addSelectColumn(new Column("ItemDefinition", "DESCRIPTION"));
        sql.addSelectColumn(new Column("ItemDefinition", "ISDELETED"));
        Criteria cri = new Criteria(new Column("ItemDefinition", "ITEMID"), f.getCatId(), 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("ItemDefinition")) {
            Iterator it = dObject.getRows("ItemDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                userRow.set("SUBCATEGORYID", root);
                userRow.set("NAME", f.getCategoryName());
                userRow.set("DESCRIPTION", f.getDescription());
                String checkIsDeleted = f.getIsDeleted();
                Boolean isDeleted = new Boolean(false);
                if ("true".equals(checkIsDeleted)) {
                    isDeleted = new Boolean(checkIsDeleted);
                }
                userRow.set("ISDELETED", isDeleted);
                dObject.updateRow(userRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
        }
        // The old sub category comes from the form's parentCategory. Work order rows for this item
        // are moved to the new sub category and to that sub category's root.
        updateWorkOrderStatesItem(f.getCatId(), f.getParentCategory(), root);
        updateSWorkOrderStatesItem(f.getCatId(), f.getParentCategory(), root);

    }// End of updateSubCategoryItem

    /**
     * Returns the technician name for the Category
     * @param cat_id
     * @throws java.lang.Exception
     * @return
     */
    private String getTechnicianName(String cat_id) throws Exception {
        
        // Stays empty when the category has no technician link or the joined user row is absent.
        String tech_name = ""; // NO I18N

        SelectQueryImpl sql = new SelectQueryImpl(new Table("Category_Technician")); // No I18N
        String bs[] = {"TECHNICIANID"} ; // No I18N
        String rf[] = {"USER_ID"};    // No I18N
        
        // Category_Technician.TECHNICIANID is joined to AaaUser.USER_ID, so the technician's name
        // comes back in the same query as the link.
        Join join1 = new Join("Category_Technician", "AaaUser", bs, rf, 1);    // No I18N
        
        sql.addJoin(join1);
        sql.addSelectColumn(new Column("Category_Technician", "*")); // No I18N
        sql.addSelectColumn(new Column("AaaUser", "*"));    // No I18N
        
        Criteria cri = new Criteria(new Column("Category_Technician","CATEGORYID"), cat_id, 0); // No I18N
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("AaaUser")) { // No I18N
            Iterator it = dObject.getRows("AaaUser");    // No I18N
            Row userRow = null;
            // When several technicians are linked, only the first user row returned supplies the
            // name.
            if (it.hasNext()) {
                userRow = (Row) it.next();
                tech_name = userRow.get("FIRST_NAME").toString(); // No I18N
            }
        }
        return tech_name;
    }// End of getTechnicianName

    private HashMap getCategoryDetails(String cat_id) throws Exception {
        // Returns the root category's name and description under the keys CATEGORY and
        // DESCRIPTION. A null description becomes an empty string, and the map stays empty when
        // the id matches no row.
        HashMap cat_name = new LinkedHashMap(2);
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CategoryDefinition"));
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYID"));
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYNAME"));
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYDESCRIPTION"));
        Criteria cri = new Criteria(new Column("CategoryDefinition", "CATEGORYID"), cat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("CategoryDefinition")) {
            Iterator it = dObject.getRows("CategoryDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                cat_name.put("CATEGORY", userRow.get("CATEGORYNAME").toString());
                cat_name.put("DESCRIPTION", userRow.get("CATEGORYDESCRIPTION") == null ? "" : userRow.get("CATEGORYDESCRIPTION").toString());
            }
        }
        logger.log(Level.INFO, "ITEM = " + cat_name);
        return cat_name;
    }// End of getCategoryDetails

    /**
     * Returns, as a string, the CATEGORYID of the root that owns the given sub category, or an
     * empty string when the sub category is not found. The item move uses it to keep CATEGORYID in
     * line with SUBCATEGORYID.
     */
    private String getRootCategory(String cat_id) throws Exception {
        String cat_name = "";
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "CATEGORYID"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "NAME"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "DESCRIPTION"));
        Criteria cri = new Criteria(new Column("SubCategoryDefinition", "SUBCATEGORYID"), cat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SubCategoryDefinition")) {
            Iterator it = dObject.getRows("SubCategoryDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                cat_name = userRow.get("CATEGORYID").toString();
            }
        }
        return cat_name;
    }// End of getRootCategory

    /**
     * Same two keys as getCategoryDetails, read from the sub category's NAME and DESCRIPTION; a
     * null description becomes an empty string.
     */
    private HashMap getSubCategoryDetails(String cat_id) throws Exception {
        HashMap cat_name = new LinkedHashMap(2);
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "NAME"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "DESCRIPTION"));
        Criteria cri = new Criteria(new Column("SubCategoryDefinition", "SUBCATEGORYID"), cat_id, 0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("SubCategoryDefinition")) {
            Iterator it = dObject.getRows("SubCategoryDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                cat_name.put("CATEGORY", userRow.get("NAME").toString());
                cat_name.put("DESCRIPTION", userRow.get("DESCRIPTION") == null ? "" : userRow.get("DESCRIPTION").toString());
            }
        }
        logger.log(Level.INFO, "ITEM = " + cat_name);
        return cat_name;
    }// End of getSubCategoryDetails

    /**
     * When a category is updated
     * @param f
     * @throws java.lang.Exception
     */
    private void updateRootCategory(CategoryDefForm f) throws Exception {
        // One query loads the category row and, when a technician is chosen, its existing
        // Category_Technician row, so both can be changed in a single DataObject.
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CategoryDefinition"));
        // If Technician is mentioned
        if (!"none".equals(f.getTechnician())) // No I18N
        {
            logger.log(Level.INFO, "Calling Tech IN 1");
            String base[] = {"CATEGORYID"};// No I18N
            Join j0 = new Join("CategoryDefinition", "Category_Technician", base, base, 1);// No I18N
            sql.addJoin(j0);
            sql.addSelectColumn(new Column("Category_Technician", "*"));// No I18N
        } // Otherwise Delete
        else {
            logger.log(Level.INFO, "Calling 1 Tech Delete");
            // Choosing none removes the technician links before the category row is read, so the
            // later update leaves no link behind.
            deleteCategoryTechnician(f);
        }
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYID"));// No I18N
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYNAME"));// No I18N
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYDESCRIPTION"));// No I18N
        sql.addSelectColumn(new Column("CategoryDefinition", "ISDELETED"));// No I18N
        Criteria cri = new Criteria(new Column("CategoryDefinition", "CATEGORYID"), f.getCatId(), 0);// No I18N
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("CategoryDefinition")) {// No I18N
            Iterator it = dObject.getRows("CategoryDefinition");// No I18N
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                String cat_id = userRow.get("CATEGORYID").toString();// No I18N
                userRow.set("CATEGORYID", userRow.get("CATEGORYID"));// No I18N
                userRow.set("CATEGORYNAME", f.getCategoryName());// No I18N
                userRow.set("CATEGORYDESCRIPTION", f.getDescription());// No I18N
                String checkIsDeleted = f.getIsDeleted();// No I18N
                Boolean isDeleted = new Boolean(false);// No I18N
                // Only the exact string "true" marks the category deleted; any other form value
                // stores false.
                if ("true".equals(checkIsDeleted)) {// No I18N
                    isDeleted = new Boolean(checkIsDeleted);// No I18N
                }
                userRow.set("ISDELETED", isDeleted);// No I18N
                dObject.updateRow(userRow);
                // Whenever an update leaves the category active, activateSubAndItem clears
                // ISDELETED on the first sub category and first item under it. That happens in its
                // own query and update, before this row is written.
                if (!isDeleted) {
                    activateSubAndItem(new Long(cat_id));
                }
                // If Technician is there update
                if (!"none".equals(f.getTechnician())) // No I18N
                {
                    // A link row loaded by the join is updated in place. When there is none, a new
                    // Category_Technician row is added at once in its own DataObject.
                    it = dObject.getRows("Category_Technician");// No I18N
                    userRow = null;
                    logger.log(Level.INFO, "Calling 2");
                    if (dObject.containsTable("Category_Technician") && it.hasNext()) {// No I18N
                        userRow = (Row) it.next();
                        userRow.set("TECHNICIANID", f.getTechnician());// No I18N
                        dObject.updateRow(userRow);
                    } // Add New entry
                    else {
                        DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                        Row row = new Row("Category_Technician");// No I18N
                        row.set("CATEGORYID", cat_id);// No I18N
                        row.set("TECHNICIANID", f.getTechnician());// No I18N
                        DO.addRow(row);
                        ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
                    }
                }
                // One update writes the category changes together with any changed link row.
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                logger.log(Level.INFO, "Calling Final");
            }
        } // End of if DO.containsTable

    }// End of updateRootCategory()

    /**
     * Fill the edit values
     * @param f
     * @param request
     * @throws java.lang.Exception
     */
    private void updateFormData(CategoryDefForm f, HttpServletRequest request) throws Exception {
        // Copies an existing row into the form for editing. The level decides the table and column
        // names, since root categories use CATEGORYNAME and CATEGORYDESCRIPTION, while the other
        // two levels use NAME and DESCRIPTION.
        String table = null;
        String cmp_column = null;
        String cat_name = null;
        String cat_desc = null;
        String is_deleted = null;
        SelectQueryImpl sqImpl = null;
        Criteria cri = null;
        DataObject DO = null;
        Iterator it = null;
        Row userRow = null;

        // ROOT CATEGORY
        if ("root".equals(f.getCategoryLevel())) {
            table = "CategoryDefinition";
            cmp_column = "CATEGORYID";
            cat_name = "CATEGORYNAME";
            cat_desc = "CATEGORYDESCRIPTION";
            is_deleted = "ISDELETED";
        } // SUB Category
        else if ("subcategory".equals(f.getCategoryLevel())) {
            table = "SubCategoryDefinition";
            cmp_column = "SUBCATEGORYID";
            cat_name = "NAME";
            cat_desc = "DESCRIPTION";
            is_deleted = "ISDELETED";
        } // Item
        else if ("subcategoryitem".equals(f.getCategoryLevel())) {
            table = "ItemDefinition";
            cmp_column = "ITEMID";
            cat_name = "NAME";
            cat_desc = "DESCRIPTION";
            is_deleted = "ISDELETED";
        }
        sqImpl = new SelectQueryImpl(new Table(table));
        // For root categories the technician's user row is joined in through Category_Technician,
        // so the form can be set to the current technician.
        if ("root".equals(f.getCategoryLevel())) {
            String base[] = {"CATEGORYID"};// No I18N
            Join j0 = new Join(table, "Category_Technician", base, base, 1);// No I18N
            sqImpl.addJoin(j0);
            String base1[] = {"TECHNICIANID"};        // No I18N
            String base2[] = {"USER_ID"};        // No I18N
            Join j1 = new Join("Category_Technician", "AaaUser", base1, base2, 1); // No I18N
            sqImpl.addJoin(j1);
            sqImpl.addSelectColumn(new Column("AaaUser", "*"));// No I18N
        }
        cri = new Criteria(new Column(table, cmp_column), f.getCatId(), 0);
        sqImpl.setCriteria(cri);
        sqImpl.addSelectColumn(new Column(table, "*"));// No I18N   
        DO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
        if (DO.containsTable(table)) {
            it = DO.getRows(table);
            if (it.hasNext()) {

                userRow = (Row) it.next();
                // The id column is read as an Integer, and catId is replaced with the edited row's
                // own id.
                Integer cat_id = (Integer) userRow.get(cmp_column);
                logger.log(Level.INFO, " cat_id = " + cat_id);
                f.setCatId(cat_id.toString());
                f.setCategoryName((String) userRow.get(cat_name));
                f.setDescription((String) userRow.get(cat_desc));
                Boolean isDeleted = (Boolean) userRow.get(is_deleted);
                // isDeleted is stored on the form as "true" or "false"; a deleted row also sets
                // the isDeleted request attribute for the page.
                f.setIsDeleted(isDeleted.toString());
                if (isDeleted.booleanValue()) {
                    request.setAttribute("isDeleted", "true");
                }

                if ("root".equals(f.getCategoryLevel()) && DO.containsTable("AaaUser")) {
                    it = DO.getRows("AaaUser");
                    if (it.hasNext()) {
                        userRow = (Row) it.next();
                        // USER_ID is read as a Long, and its trimmed string form becomes the
                        // form's technician value.
                        Long user_id = (Long) userRow.get("USER_ID");
                        // Set Technican Combo box value to the former value
                        f.setTechnician(user_id.toString().trim());
                    }
                }
            }
        }
    }// End of updateFormData()

    private Integer addSubCategoryItem(CategoryDefForm f, String parent) throws Exception {
        // Delegates with the form's category name and description as the item's name and
        // description.
        return (addSubCategoryItem(parent, f.getCategoryName(), f.getDescription()));
    }

    /**
     * Inserts one ItemDefinition row under the given sub category and returns the ITEMID read back
     * from the same Row after add.
     */
    private Integer addSubCategoryItem(String parent, String catName, String catDesc) throws Exception {
        DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row row = new Row("ItemDefinition");// No I18N
        // Add Item entry
        row.set("SUBCATEGORYID", parent);// No I18N                               
        row.set("NAME", catName); // No I18N
        row.set("DESCRIPTION", catDesc); // No I18N
        DO.addRow(row);
        ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
        return (Integer) row.get("ITEMID");
    }// End of addSubCategoryItem

    private Integer addSubCategory(CategoryDefForm f, String parent) throws Exception {
        // Delegates with the form's category name and description as the sub category's name and
        // description.
        return (addSubCategory(parent, f.getCategoryName(), f.getDescription()));
    }

    /**
     * Inserts one SubCategoryDefinition row under the given root and returns the SUBCATEGORYID
     * read back from the same Row after add.
     */
    private Integer addSubCategory(String parent, String catName, String catDesc) throws Exception {
        DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject(); // New object

        // Add Sub Category entry
        Row row = new Row("SubCategoryDefinition");// No I18N
        row.set("CATEGORYID", parent);// No I18N                               
        row.set("NAME", catName); // No I18N
        row.set("DESCRIPTION", catDesc); // No I18N
        DO.addRow(row);
        ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
        return (Integer) row.get("SUBCATEGORYID");
    }// End of addSubCategory

    /**
     * When a new category is added
     * @return
     * @param f
     * @throws java.lang.Exception
     */
    private Integer addRootCategory(CategoryDefForm f) throws Exception {
        // Adds the category row and, unless the technician is none, its Category_Technician link
        // in one DataObject, so one add call stores both.
        DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject(); // New Object

        //Add root category entry		(ex: Category-A)		
        Row row = new Row("CategoryDefinition");// No I18N
        row.set("CATEGORYNAME", f.getCategoryName()); // No I18N
        row.set("CATEGORYDESCRIPTION", f.getDescription()); // No I18N
        DO.addRow(row);
        // If Technician selected              
        // if technician is none then do not add entry for category-technician
        if (!"none".equals(f.getTechnician())) // No I18N
        {
            Row row1 = new Row("Category_Technician");// No I18N
            // The link row takes the CATEGORYID value the new category Row already carries, which
            // ties the two rows together before either is stored.
            row1.set("CATEGORYID", row.get("CATEGORYID"));// No I18N
            row1.set("TECHNICIANID", f.getTechnician());// No I18N
            DO.addRow(row1);
        }
        ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
        // The id is read from the same Row after add and returned for save_add_category to place
        // in catId.
        return ((Integer) row.get("CATEGORYID"));
    }// End of addRootCategory()

    private HashMap subCategoryDefinition() throws Exception {
        // Maps SUBCATEGORYID to NAME for every non-deleted sub category, sorted by NAME; the
        // LinkedHashMap keeps the query's order for the page.
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubCategoryDefinition"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "NAME"));
        sql.addSelectColumn(new Column("SubCategoryDefinition", "SUBCATEGORYID"));
        sql.setCriteria(new Criteria(new Column("SubCategoryDefinition", "ISDELETED"), new Boolean(false), 0));
        sql.addSortColumn(new SortColumn(new Column("SubCategoryDefinition", "NAME"), true));
        DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        java.util.Iterator iter = dataObject.getRows("SubCategoryDefinition");
        while (iter.hasNext()) {
            Row row = (Row) iter.next();
            hash.put(row.get("SUBCATEGORYID"), row.get("NAME"));
        }
        return hash;
    }

    private HashMap categoryDefinition() throws Exception {
        // Maps CATEGORYID to CATEGORYNAME for every non-deleted root category, sorted by name,
        // again keeping that order through a LinkedHashMap.
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CategoryDefinition"));
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYNAME"));
        sql.addSelectColumn(new Column("CategoryDefinition", "CATEGORYID"));
        sql.setCriteria(new Criteria(new Column("CategoryDefinition", "ISDELETED"), new Boolean(false), 0));
        sql.addSortColumn(new SortColumn(new Column("CategoryDefinition", "CATEGORYNAME"), true));
        DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        java.util.Iterator iter = dataObject.getRows("CategoryDefinition");
        while (iter.hasNext()) {
            Row row = (Row) iter.next();
            hash.put(row.get("CATEGORYID"), row.get("CATEGORYNAME"));
        }
        return hash;
    }

    /**
     * Reactivates the first sub category and item under the given root category
     * @param cat_id
     */
    private void activateSubAndItem(Long cat_id) throws Exception {
        // One query joins the root to its sub categories and their items, so rows of both can be
        // reached from the root id alone.
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CategoryDefinition"));
        String base[] = {"CATEGORYID"};
        String refer[] = {"CATEGORYID"};
        
        Join j1 = new Join("CategoryDefinition","SubCategoryDefinition",base,refer,1);        
        base = new String[]{"SUBCATEGORYID"};
        refer = new String[]{"SUBCATEGORYID"};
        Join j2 = new Join("SubCategoryDefinition","ItemDefinition",base,refer,1); // NO I18N
        sql.addJoin(j1);
        sql.addJoin(j2);
        sql.addSelectColumn(new Column("SubCategoryDefinition","*")); 
        sql.addSelectColumn(new Column("ItemDefinition","*")); 
        
        Criteria cri = new Criteria(new Column("CategoryDefinition", "CATEGORYID"),cat_id,0);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        // Only the first sub category row returned is reactivated, even when the root has several.
        if (dObject.containsTable("SubCategoryDefinition")) {
            Iterator it = dObject.getRows("SubCategoryDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                Integer sub_cat_id = (Integer) userRow.get("SUBCATEGORYID");
                // Guards against a sub category row with no id before the row is changed.
                if (sub_cat_id != null) {
                    userRow.set("ISDELETED", new Boolean(false));
                    dObject.updateRow(userRow);
                    // Each change is written at once by updating the whole DataObject.
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                }
            }
        }

        // Likewise, only the first item row returned is reactivated, whichever sub category it
        // belongs to.
        if(dObject.containsTable("ItemDefinition")) {
            Iterator it = dObject.getRows("ItemDefinition");
            Row userRow = null;
            if (it.hasNext()) {
                userRow = (Row) it.next();
                Integer item_id = (Integer) userRow.get("ITEMID");
                if (item_id != null) {
                    userRow.set("ISDELETED", new Boolean(false));
                    dObject.updateRow(userRow);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                }
            }
        }
    }


}// End of CategoryDefAction
