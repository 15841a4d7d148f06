/*
 * Shows a plain about screen whose only behavior is a toolbar with a fixed title and a back arrow
 * that goes back.
 */
package com.peldano.speechtotextstt;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.peldano.speechtotextstt.voicenotes.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }




    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar title is cleared first, so the only title shown is the string
            // resource set on the toolbar next.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(R.string.about_us);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow calls onBackPressed, so it leaves this screen the same way
                    // the system back button does.
                    onBackPressed();
                }
            });
        }
    }
}
