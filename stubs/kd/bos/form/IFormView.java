// Stand-in for the host platform's form view.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    IDataModel getModel();

    Control getControl(String key);

    FormShowParameter getFormShowParameter();

    void showTipNotification(String tip, int duration);

    void showTipNotification(String tip);

    void showForm(FormShowParameter parameter);
}
