/*
 * Hosts NativeShoppingCarFragment under a header with a back button and an edit/done toggle. The
 * toggle flips editMode and passes it to the fragment. A CartRefreshEvent posted on EventBus makes
 * the fragment reload the cart with the current token while a user is logged in. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. start launches it from any
 * Context.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.events.shop.CartRefreshEvent;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;

import de.greenrobot.event.EventBus;

public class MallShoppingCarActivity extends BaseActivity {

    private NativeShoppingCarFragment shoppingCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_shopping_car);
        shoppingCarFragment = NativeShoppingCarFragment.newInstance();
        // The field keeps this instance so the header toggle and onEvent can reach the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_mall_shopping_car, shoppingCarFragment).commit();
        EventBus.getDefault().register(this);
    }

    /**
     * Built once in initHeader and reused on later calls.
     */
    View.OnClickListener rightClickListener;
    // 120: not editing, 119: editing
    int editMode;

    @Override
    protected void initHeader() {
        // Every initHeader call resets to the not-editing mode, matching the "edit" label set
        // below.
        editMode = 120;
        if (rightClickListener == null) {
            rightClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle alternates between the two values. From 120 it goes to 119 and
                    // the label becomes "done". A second tap returns to 120 and "edit". Any other
                    // value is ignored.
                    if (editMode == 120 || editMode == 119) {
                        if (editMode == 120) {
                            editMode = 119;
                            setCommonRightOneString(getString(R.string.done));
                        } else {
                            editMode = 120;
                            setCommonRightOneString(getString(R.string.edit));
                        }
                        shoppingCarFragment.setMode(editMode);
                    }
                }

            };
        }

        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        setCommonTitle(" • 购物车");
        setCommonRightOneString(getString(R.string.edit), rightClickListener);
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MallShoppingCarActivity.class);
        context.startActivity(intent);
    }

    /**
     * EventBus calls this method by its onEvent name when a CartRefreshEvent is posted. It is
     * skipped while logged out or before the fragment exists.
     */
    public void onEvent(CartRefreshEvent event) {
        if (shoppingCarFragment != null && UserManager2.getInstance().isLoggedIn()) {
            shoppingCarFragment.loadCart(UserManager2.getInstance().getToken());
        }
    }

}
