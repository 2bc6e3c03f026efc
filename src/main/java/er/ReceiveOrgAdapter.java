/*
 * Adapter for groups that starts from an empty list. It fills each item_list_row row with the
 * group's logo, name and member count through the base class's bindRow.
 */
package er;

import android.content.Context;
import android.view.View;

import com.dougou.R;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.adapter.baselistadapter.ListBaseAdapter;

import java.util.ArrayList;

/** 收款的群：logo、群名、人数 */
public class ReceiveOrgAdapter extends ListBaseAdapter<BusinessMineInfoBean.Org> {

    public ReceiveOrgAdapter(Context context) {
        super(context, new ArrayList<BusinessMineInfoBean.Org>(), R.layout.item_list_row);
    }

    @Override
    protected void bindView(View view, BusinessMineInfoBean.Org org) {
        bindRow(view, org.getOrg_logo(), org.getOrgName(), org.getMember());
    }
}
