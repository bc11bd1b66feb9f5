/*
 * Mutable description of one payment option; PaymentListAdapter reads it to draw a row and to
 * decide whether the option is enabled. A status icon of -1 hides that icon. maxAmount and
 * maxCount bound the amount, and a maxCount of 0 means no bound.
 */
package assistant.common.pay;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class PayModeItem {

    public int type = PayDefs.PAY_TYPE_0;

    @DrawableRes
    public int iconRes = -1;

    public String hint = "";

    public String name = "";

    @DrawableRes
    public int statusIcon1 = -1;

    @DrawableRes
    public int statusIcon0 = -1;

    public String detail = "";

    public List<String> extraLines = new ArrayList<>();

    public boolean showExtra = true;

    public double maxAmount = Double.MAX_VALUE;

    public int maxCount = 0;

    public boolean flag = false;

    public ArrayList<Contract> contracts = new ArrayList<>();

    public String id = "";

    public String desc = "";

}
