/*
 * Gathers twenty-one one-argument handlers from unrelated classes behind one Function1. The
 * constructor stores a target and an index. Each invoke casts the target to the class that index
 * names, casts the argument to what that handler takes, and returns the handler's result. Nothing
 * changes between calls, so an instance can be invoked any number of times. Only the callers keep
 * index, target class and argument type matched, and a wrong pair fails with ClassCastException at
 * invoke time.
 */
package app.quanonex.church.main.giving.transaction.start;

import android.content.Intent;
import android.view.View;

import app.quanonex.church.Application;
import app.quanonex.church.MvcCoordinator;
import app.quanonex.church.common.ui.LikeButton;
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl;
import app.quanonex.church.main.grouptabslayout.GroupTabViewHolder;
import app.quanonex.church.main.mychurch.MyChurchController;
import app.quanonex.church.model.RemotePdf;
import app.quanonex.church.myaccount.MyAccountController;
import app.quanonex.church.post.detail.PostDetailActivity;
import app.quanonex.church.post.detail.PostDetailController;
import app.quanonex.church.search.SearchActivity;
import app.quanonex.church.settings.information.InformationViewImpl;
import app.quanonex.church.signin.choosepassword.ChoosePasswordController;
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController;
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl;
import app.quanonex.church.signin.createprofile.CreateProfileController;
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl;
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl;
import app.quanonex.church.user.detail.UserDetailController;
import app.quanonex.church.user.list.UserListViewImpl;
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder;
import app.quanonex.church.user.profile.UserProfileController;

import com.bumptech.glide.load.engine.GlideException;

import connectivity.ApplicationEvent;

import kotlin.jvm.functions.Function1;

public final class StartTransactionFunction implements Function1 {

    public final int index;
    /**
     * Declared as Object because the targets include activities, view holders, controllers and the
     * Application class, which share no narrower type here.
     */
    public final Object target;

    public StartTransactionFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // The index decides which type the target is cast to.
        switch (index) {
            // Index 0 takes a View argument, as does index 7.
            case 0:
                return StartTransactionActivity.handleViewAction((StartTransactionActivity) target, (View) value);
            case 1:
                // Indexes 1 and 16 share the GlideException value type but cast target to different
                // view holders.
                return GroupTabViewHolder.configure((GroupTabViewHolder) target, (GlideException) value);
            case 2:
                return MyChurchController.handleRemotePdf((MyChurchController) target, (RemotePdf) value);
            case 3:
                // Cases 3, 5, 8, 9, 11 and 14 pass the value uncast, so any object reaches those
                // handleResult methods and their own code decides how to treat it.
                return MyAccountController.handleResult((MyAccountController) target, value);
            case 4:
                return PostDetailActivity.onLikeButtonClick((PostDetailActivity) target, (LikeButton) value);
            case 5:
                return PostDetailController.handleResult((PostDetailController) target, value);
            case 6:
                // Indexes 6, 12, 15 and 19 and the default case all cast the argument to String.
                return SearchActivity.onQueryChanged((SearchActivity) target, (String) value);
            case 7:
                return InformationViewImpl.onViewClick((InformationViewImpl) target, (View) value);
            case 8:
                return ChoosePasswordController.handleResult((ChoosePasswordController) target, value);
            case 9:
                return ConfirmAccountController.handleResult((ConfirmAccountController) target, value);
            case 10:
                // Indexes 10 and 13 both expect an Intent argument.
                return ConfirmAccountViewImpl.handleIntent((ConfirmAccountViewImpl) target, (Intent) value);
            case 11:
                return CreateProfileController.handleResult((CreateProfileController) target, value);
            case 12:
                return EnterPasswordViewImpl.onPasswordChanged((EnterPasswordViewImpl) target, (String) value);
            case 13:
                return ForgotPasswordEmailViewImpl.handleIntent((ForgotPasswordEmailViewImpl) target, (Intent) value);
            case 14:
                return UserDetailController.handleResult((UserDetailController) target, value);
            case 15:
                return UserListViewImpl.onTextChanged((UserListViewImpl) target, (String) value);
            case 16:
                return ImageWithTextSquareRowViewHolder.configure((ImageWithTextSquareRowViewHolder) target, (GlideException) value);
            case 17:
                // The cast is to Exception, so any subclass passes it, unchecked ones included.
                return UserProfileController.handleException((UserProfileController) target, (Exception) value);
            case 18:
                // The target must be the app's own Application class from its root package, the
                // one this file imports.
                return Application.postConnectionState((Application) target, (ApplicationEvent) value);
            case 19:
                return MvcCoordinator.onTextReceived((MvcCoordinator) target, (String) value);
            // Index 20 and any value outside 0 to 19, negative included, go to
            // FundraiserNameViewImpl.onNameChanged with a String argument.
            default:
                return FundraiserNameViewImpl.onNameChanged((FundraiserNameViewImpl) target, (String) value);
        }
    }
}
