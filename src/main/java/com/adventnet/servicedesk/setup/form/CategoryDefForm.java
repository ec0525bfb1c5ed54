/*
 * Struts form bean for defining a category on top of SetUpCommonForm. It holds the category's
 * name, level, mode, technician, ID, parent and a deleted flag. categoryLevel and technician start
 * at "root" and "none" rather than null, so a new instance reports those values until a request
 * sets them.
 */
package com.adventnet.servicedesk.setup.form;

public class CategoryDefForm extends SetUpCommonForm {

  // -----------------Category Level---------------//
  private String categoryLevel = "root";

  public void setCategoryLevel(String categoryLevel) {
    this.categoryLevel = categoryLevel;
  }

  public String getCategoryLevel() {
    return categoryLevel;
  }

  /* ---------------------Category Name----------------------- */
  private String categoryName = null;

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getCategoryName() {
    return categoryName;
  }

  /* ---------------------Mode----------------------- */
  private String mode = null;

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getMode() {
    return mode;
  }

  /* ---------------------Technician----------------------- */
  private String technician = "none";

  public void setTechnician(String technician) {
    this.technician = technician;
  }

  public String getTechnician() {
    return technician;
  }

  /* ---------------------Category ID----------------------- */
  private String catId = null;

  public String getCatId() {
    return catId;
  }

  public void setCatId(String catId) {
    this.catId = catId;
  }

  /* ---------------------Get & sET: Parent Category----------------------- */
  private String parent_category = null;

  public void setParentCategory(String parent_category) {
    this.parent_category = parent_category;
  }

  public String getParentCategory() {
    return parent_category;
  }

  private String isDeleted = null;

  /**
   * Both accessors are overridden to use this class's own isDeleted field, so values read and
   * written through this form live here.
   */
  @Override
  public void setIsDeleted(String isDeleted) {
    this.isDeleted = isDeleted;
  }

  @Override
  public String getIsDeleted() {
    return isDeleted;
  }
}
