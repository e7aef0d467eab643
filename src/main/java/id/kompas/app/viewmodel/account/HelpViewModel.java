/*
 * Exposes a read-only LiveData of help content. setHelpMessage builds that content with
 * HelpMessageProvider from its flag, value and resources and posts it, so it may be called off the
 * main thread.
 */
package id.kompas.app.viewmodel.account;

import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cq.HelpMessageProvider;

public final class HelpViewModel extends ViewModel {
    public final MutableLiveData helpData = new MutableLiveData();

    public final LiveData getHelpData() {
        return this.helpData;
    }

    public final void setHelpMessage(boolean flag, int value, Resources resources) {
        this.helpData.postValue(HelpMessageProvider.Companion.build(flag, value, resources));
    }
}
