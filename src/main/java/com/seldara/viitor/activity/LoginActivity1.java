/*
 * Drives the login screen: createViewBinding inflates the layout and checks every required child,
 * initView reads the isEmailReg and backEmailLogin extras, builds one auth tab with its fragment,
 * styles the privacy text and binds the option list, and initData gets the Google sign-in client
 * and fills that list. A Google sign-in result arrives in onActivityResult, which shows loading
 * and calls loginWithGoogle. That call posts the email, ID token and uuid; on success it saves the
 * returned data tagged with the Google type, posts a LoginEvent on EventBus and opens
 * HomeActivity.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginEvent;
import com.seldara.viitor.frame.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.LoginOptionAdapter;
import apiclient.SignInException;
import binding.CommonLayoutBinding;
import databinding.LoginBinding;
import fragment.AuthFragment;
import model.LoginTypeItem;
import model.TitleItem;
import runnable.ActionRunnable;
import signin.SignInClient;
import tab.TabEntity;
import tabs.TabPagerConfig;
import tasks.ResultTask;
import utils.ErrorLogger;
import utils.SignInProvider;
import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity1 extends BaseActivity implements LoginOptionAdapter.LoginOptionListener {

    /**
     * Lets the anonymous request callback reach this activity; it is set in initView and stays
     * null until then.
     */
    public LoginActivity1 loginActivity;



    /**
     * Index of the tab shown first, also passed as the tag of the title bar click listener.
     */
    public static final int DEFAULT_INDEX = 0;


    /**
     * Read from the intent in initView; when true, the email option is left out and the auth tab
     * opens in registration mode.
     */
    public boolean isEmailReg = false;
    /**
     * Also read in initView; when true, the first fragment is forced into login mode and, in the
     * China region, the type 2 option is offered.
     */
    public boolean backEmailLogin;
    public final ArrayList<TabEntity> tabEntities = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The adapter is given this same list object, so refreshLoginOptions changes the adapter's
     * items in place without creating a new adapter.
     */
    public final ArrayList loginOptions = new ArrayList<>();
    public LoginOptionAdapter optionAdapter;
    public SignInClient signInClient;

    /**
     * The caller shows the loading indicator first, and each callback hides it again, so every
     * request must end in one of the two callbacks.
     */
    public final void loginWithGoogle(String account, String idToken) { // 获取授予 ID 令牌
        HashMap params = new HashMap<>();
        params.put("email", account);
        params.put("idToken", idToken);
        params.put("uuid", appConfig.getUuid());
        appConfig.postRequest("/account/google_login", params, BaseStruct.LoginType.GOOGLE, new RequestCallback() {
            @Override
            public final void onFailure(String error) {
                hideLoading();
                appConfig.showToast(loginActivity, error, true);
            }

            @Override
            public final void onSuccess(JSONObject data) {
                hideLoading();
                Objects.toString(data);
                //登陆信息

                try {
                    // The login payload sits under the "data" key; if it is missing, JSONException
                    // is caught below and only logged, so the user stays on this screen.
                    JSONObject innerData = data.getJSONObject("data");
                    // Adds the Google login type value to the payload before it is saved.
                    innerData.put("loginType", BaseStruct.LoginType.GOOGLE.value());
                    appConfig.saveLoginInfo(innerData);
                    runOnUiThread(new HideLoadingRunnable(LoginActivity1.this, 0));

                    // EventBus subscribers hear of the login before the home screen is started.
                    EventBus.getDefault().post(new LoginEvent(BaseStruct.LoginType.GOOGLE));

                    HomeActivity.start(loginActivity);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.logError("loadGoogleLogin error:" + e);
                }
            }
        });
    }


    /**
     * Rebuilds the option list from the two flags and the region. Examples: outside China with
     * both flags false gives types 1 then 3; in China with backEmailLogin true gives only type 2;
     * in China with both flags false gives only type 1; outside China with isEmailReg true gives
     * only type 3.
     */
    public final void refreshLoginOptions() {

        AuthFragment.AuthMode authMode = isEmailReg ? AuthFragment.AuthMode.REG : AuthFragment.AuthMode.LOGIN;
        // The mode is REG when registering by email, otherwise LOGIN, and it is applied on the UI
        // thread through ActionRunnable.
        runOnUiThread(new ActionRunnable(this, 20, authMode));

        // fragments.get(0) is the AuthFragment added in initView, so this needs initView to have
        // run first, otherwise the list is empty and get(0) throws.
        if (backEmailLogin) {
            ((AuthFragment) fragments.get(0)).authMode = AuthFragment.AuthMode.LOGIN;
        }
        loginOptions.clear();//每次刷新 清空数据
        if (!backEmailLogin && !isEmailReg) {
            LoginTypeItem emailItem = new LoginTypeItem(1, 2131624096);
            loginOptions.add(emailItem);
        }

        if (appConfig.isChinaRegion()) {
            if (backEmailLogin) {
                LoginTypeItem wxItem = new LoginTypeItem(2, 2131624098);
                loginOptions.add(wxItem);
            }
        } else {
            LoginTypeItem googleItem = new LoginTypeItem(3, 2131624097);
            loginOptions.add(googleItem);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_OK is handled as a sign-in result; any other code or
        // result shows the generic error toast with the result code.
        int RC_SIGN_IN = 9001;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            ResultTask task = com.google.android.gms.auth.api.signin.a_2.a(data);
            try {
                // getResult throws SignInException when sign-in failed, which the catch below
                // turns into a toast.
                GoogleSignInAccount result = (GoogleSignInAccount) task.getResult();
                String account = result.d;
                String uid = Objects.toString(result.f);
                Object scopesR = new HashSet<>(result.j).toString();
                String json = new Gson().toJson(result);

                // The loading shown here is hidden by whichever loginWithGoogle callback runs.
                showLoading();
                loginWithGoogle(result.d, result.c);
            } catch (SignInException exception) {
                exception.printStackTrace();
                Status status = exception.status;
                // When the status value differs from SIGN_IN_FAILED, the raw number is shown in
                // the toast; for SIGN_IN_FAILED itself the localized google_login_tip string is
                // used.
                if (status.a != GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    int res = status.a;
                    appConfig.showToast(this, "google login erro:" + res, true);
                } else {
                    appConfig.showToast(this, getString(R.string.google_login_tip), true);
                }

            }
        } else {
            appConfig.showToast(this, "google login error:" + resultCode, true);
        }
    }

    @Override
    public final void initData() {

        //google登录
        signInClient = SignInProvider.getInstance().getSignInClient(this);

        // Runs refreshLoginOptions, which fills the list the adapter set up in initView already
        // holds.
        refreshLoginOptions();
    }


    @Override
    public final ViewBinding createViewBinding() {
        // Inflated without a parent, so the root of the layout is itself the LinearLayout passed
        // to LoginBinding.
        View view = LayoutInflater.from(this).inflate(2131492919, null, false);
        // Look up each required child in order; the first missing id is reported
        int missingId = 2131296455;
        CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(view, 2131296455);
        if (agreeCheckBox != null) {
            missingId = 2131296593;
            // This child is only checked for presence and not stored; initView later uses the same
            // id as the container the fragments are placed in.
            if (ViewBindings.findChildViewById(view, 2131296593) != null) {
                missingId = 2131296737;
                View titleView = ViewBindings.findChildViewById(view, 2131296737);
                if (titleView != null) {
                    // The title child is wrapped in its own CommonLayoutBinding, which initView
                    // uses to reach the title bar's secondary view.
                    CommonLayoutBinding titleBinding = CommonLayoutBinding.bind(titleView);
                    LinearLayout root = (LinearLayout) view;
                    missingId = 2131297072;
                    RecyclerView optionList = (RecyclerView) ViewBindings.findChildViewById(view, 2131297072);
                    if (optionList != null) {
                        missingId = 2131297207;
                        CommonTabLayout tabLayout = (CommonTabLayout) ViewBindings.findChildViewById(view, 2131297207);
                        if (tabLayout != null) {
                            missingId = 2131297345;
                            TextView privacyText = (TextView) ViewBindings.findChildViewById(view, 2131297345);
                            if (privacyText != null) {
                                return new LoginBinding(root, agreeCheckBox, titleBinding, optionList, tabLayout, privacyText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId holds the last id tried, so the
        // exception names the first absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

        {
            // Assigned before anything else in initView so the request callbacks never see it null
            // once the screen is set up.
            loginActivity = LoginActivity1.this;
            ((LinearLayout) (((LoginBinding) binding).titleBinding.secondaryView)).setOnClickListener(new IndexedClickListener(this, DEFAULT_INDEX));

            // Both flags default to false when the extras are absent.
            isEmailReg = getIntent().getBooleanExtra("isEmailReg", false);
            backEmailLogin = getIntent().getBooleanExtra("backEmailLogin", false);



            // One tab titled with the auth string is created, matched with one AuthFragment that
            // gets isEmailReg in its arguments.
            String dataAuth = getString(R.string.auth);
            TitleItem titleItem = new TitleItem();
            titleItem.title = dataAuth;
            tabEntities.add(titleItem);
            {
                Fragment temp = new AuthFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEmailReg", isEmailReg);
                temp.setArguments(bundle);

                fragments.add(temp);
            }

            CommonTabLayout commonTabLayout = ((LoginBinding) binding).tabLayout;
            FragmentManager fragmentManager = getSupportFragmentManager();
            TabPagerConfig pagerConfig = new TabPagerConfig();
            pagerConfig.fragmentManager = fragmentManager;
            // Same id createViewBinding checked for, so the fragments go into that container.
            pagerConfig.containerViewId = 2131296593;
            pagerConfig.fragments = fragments;
            // Add every fragment to the container and hide it until its tab is selected
            for (Fragment tabEntity : fragments) {
                FragmentManager fragmentManager1 = (FragmentManager) pagerConfig.fragmentManager;
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.add(pagerConfig.containerViewId, tabEntity);
                transaction1.hide(tabEntity);
                // Each fragment gets its own transaction; commit is asynchronous, so the add and
                // hide run when the fragment manager executes pending transactions.
                transaction1.commit();
            }
            // The first tab is selected before the tab layout gets its data.
            pagerConfig.selectTab(DEFAULT_INDEX);
            commonTabLayout.U = pagerConfig;
            commonTabLayout.setTabData(tabEntities);
        }

        // Link spans are set on the privacy text; the last argument is true only outside the China
        // region.
        ToolbarHelper.applyLinkSpans(this, R.string.login, 15, 19, 46, 62, 22, -1, 67, -1, ((LoginBinding) binding).privacyText, !appConfig.isChinaRegion());

        ((LoginBinding) binding).privacyText.setOnClickListener(new IndexedClickListener(this, 1));

        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        layoutManager.c1(DEFAULT_INDEX);
        ((LoginBinding) binding).optionList.setLayoutManager(layoutManager);

        optionAdapter = new LoginOptionAdapter();
        optionAdapter.context = this;
        optionAdapter.items = loginOptions;
        ((LoginBinding) binding).optionList.setAdapter(optionAdapter);

        // Option taps come back to this activity through the LoginOptionListener interface.
        optionAdapter.listener = this;


    }

    @Override
    public final void onStart() {
        super.onStart();

        // In China the agreement checkbox is visible for the user to tick; elsewhere it is
        // pre-checked and hidden, so any read of it returns true.
        if (appConfig.isChinaRegion()) {
            ((LoginBinding) binding).agreeCheckBox.setVisibility(View.VISIBLE);
        } else {
            ((LoginBinding) binding).agreeCheckBox.setChecked(true);
            ((LoginBinding) binding).agreeCheckBox.setVisibility(View.GONE);
        }
    }
}
