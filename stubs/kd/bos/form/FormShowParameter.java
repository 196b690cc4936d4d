// Stand-in for the host platform's parameters of a form to show.
package kd.bos.form;

import kd.bos.bill.OperationStatus;

public class FormShowParameter {

    private final OpenStyle openStyle = new OpenStyle();
    private String formId;
    private String parentFormId;
    private String pageId;
    private OperationStatus status;

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getParentFormId() {
        return parentFormId;
    }

    public void setParentFormId(String parentFormId) {
        this.parentFormId = parentFormId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }
}
