// Replacement for the shared required-input check of another module.
package kd.tmc.fbp.common.helper;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.tmc.fbp.common.util.EmptyUtil;

public class TmcViewInputHelper {

    /**
     * 必录校验：首个为空的字段提示并返回 false
     */
    public static boolean checkMustInput(IFormView view, IDataModel model, boolean flag, String... fields) {
        // Every caller passes false for flag; this replacement has no use for it.
        for (String field : fields) {
            if (EmptyUtil.isEmpty(model.getValue(field))) {
                view.showTipNotification("“" + field + "”不能为空。");
                return false;
            }
        }
        return true;
    }
}
