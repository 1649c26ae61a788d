/*
 * Reads a user name and a company code from two fields, records them in the shared session and
 * opens the stock operation suggestion list; when either field is blank it shows a notification
 * and starts nothing.
 */
package com.belrifen.antara.android_volume_location_transfer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.util.UsuarioSession;

/**
 * The start: signs a user name and a company code in and opens the stock operation suggestions.
 * Every logoff returns here.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize() {
    }

    public void actionLogin(View v) {
        // Both fields are trimmed, so a field holding only spaces counts as empty in the check
        // below.
        String userName = ((EditText) findViewById(R.id.tfUserName)).getText().toString().trim();
        String cdEmpresa = ((EditText) findViewById(R.id.tfCompany)).getText().toString().trim();

        if (userName.isEmpty() || cdEmpresa.isEmpty()) {
            processNotification("User name and company are required.");
            return;
        }

        UsuarioSession.getInstance().logIn(userName, Integer.valueOf(cdEmpresa));

        startActivity(new Intent(this, SugestaoOperacaoListActivity.class));
    }
}
