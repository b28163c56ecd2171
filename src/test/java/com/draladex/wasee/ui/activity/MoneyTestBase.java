/*
 * Adds to AppTestBase lookups of the logged-in user's server record and money account, found
 * through the token login stored, and a helper that flattens a view tree's texts into one string
 * for comparison.
 */
package com.draladex.wasee.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.ui.BaseApplication;

import standin.WaseeMoneyService;
import standin.WaseeService;

/**
 * The money screens' tests: the logged-in user's account on the stand-in, and the texts a view
 * shows.
 */
public abstract class MoneyTestBase extends AppTestBase {

    protected WaseeService.User serverUser() {
        // Follows whichever user logged in last, because login overwrites this token.
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    protected WaseeMoneyService.Account account() {
        return server.money.account(serverUser());
    }

    /** The texts under the view, each followed by "|". */
    protected static String texts(View view) {
        // Any TextView subclass, buttons included, counts as a leaf. Texts come depth-first in
        // child order, so a row holding "10" and a group holding "50" gives "10|50|". Other views
        // add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
