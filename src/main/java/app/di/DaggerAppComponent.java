/*
 * Builds the app's object graph by hand as nested component classes. createAppComponentBuilder
 * leads to SingletonCImpl, whose DoubleCheck fields cache the JSON, HTTP, Retrofit, database,
 * DataStore and subscription-manager objects, while its helper methods build every other
 * dependency anew on each call. Child builders pass that singleton down through the
 * activity-retained, activity, fragment and view components. View models take a second path: the
 * activity or fragment component hands Hilt a key set and a ViewModelCBuilder, and each
 * ViewModelCImpl maps a class to a numbered SwitchingProvider whose switch case constructs that
 * view model and everything under it.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.squareup.moshi.Moshi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.account.repository.AccountPrefRepository;
import app.account.repository.ApiAccountDataSourceImpl;
import app.auth.token.TokenPrefDataSource;
import app.auth.AuthRepositoryImpl;
import app.cdn.CdnService;
import app.credentials.UserCredentialPrefDataSource;
import app.credentials.UserPrefDataSource;
import app.data.logo.LogoRepository;
import app.datastore.DataStoreRepository;
import app.di2.UseCaseModule;
import app.di3.ApiAryNetworkProvider;
import app.di3.ApiNetworkProvider;
import app.di3.AiNetworkProvider;
import app.di3.CdnNetworkProvider;
import app.di3.CdsNetworkProvider;
import app.di3.DebugOkHttpClientProvider;
import app.di3.FirstDataProvider;
import app.di3.HttpInterceptorProvider;
import app.di3.JsonConverters;
import app.di3.LocalDatabaseProvider;
import app.di3.MoshiAdapterProvider;
import app.di3.MoshiConverterFactoryProvider;
import app.di3.MoshiProvider;
import app.di3.RetrofitProviderC;
import app.di3.RetrofitProviderE;
import app.di3.RetrofitProviderF;
import app.di3.RetrofitProviderG;
import app.di3.RetrofitProviderI;
import app.di3.SecondDataProvider;
import app.di3.StethoInterceptorProvider;
import app.di3.StorageProviderC;
import app.di3.StorageProviderF;
import app.di3.StorageProviderI;
import app.di3.StorageProviderK;
import app.network.OAuthServiceProvider;
import app.network.main.ApiNetworkHolder;
import app.network.retrofit.ApiRetrofit;
import app.network.retrofit.GoogleOauthRetrofit;
import app.personalize.GetPersonalizeTabUseCase;
import app.personalize.repository.PersonalizeRepositoryImpl;
import app.personalize3.PersonalizeRemoteDataSource;
import app.personalize3.PersonalizeTabsLocalRepository;
import app.network.retrofit.SubscriptionRetrofit;
import app.repository.general.GeneralRepository;
import app.subscription.SubscriptionManager;
import app.subscription2.SubscriptionCheckUseCase;
import app.usecase.auth.RegisterByEmailUseCase;
import app.usecase.auth.RegisterByPhoneUseCase;
import app.usecase.auth.SendVerificationEmailUseCase;

import auth.TokenRepositoryImpl;
import auth2.AuthRemoteDataSource;

import authtoken.GetAccessTokenPrefUseCase;
import authtoken.SaveAccessTokenUseCase;
import authtoken.SaveRefreshTokenUseCase;

import data.usecase.DataUseCase;

import domain.registerwall.RegisterWallUseCase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import id.kompas.app.refactor.presentation.view.BaseActivity;
import id.kompas.app.refactor.presentation.view.BaseActivity2;
import id.kompas.app.refactor.presentation.view.DynamicDeeplink;
import id.kompas.app.refactor.presentation.view.KompasApp;
import id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.SignUpViewModel;
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleViewModel;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleV2ViewModel;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleICMViewModel;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.GetLatestArticleV2UseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.LikeArticleUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.CreateBookmarkUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DeleteBookmarkUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.UpdatePictureProfileUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.UpgradeSubscriptionUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.SwitchAccountV2UseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.GetSubscriptionDetailUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.UpdateReminderTokenUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DeleteReminderTokenUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.GetCurrentAccessUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.GetAvailableTrialsUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.CreateTrialUseCase;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.GetChangeLocalIdUseCase;
import related.GetRelatedAIUseCase;
import usecase.UserInfoUseCaseImpl;
import app.logx.LogXRepository;
import app.epaper2.CdsEpaperArticleSource;
import app.epaper.usecase.GetEpaperListArticleUseCase;
import epaper2.EpaperRepositoryHolder;
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleExternalViewModel;
import id.kompas.app.refactor.presentation.view.detail.comment.viewmodel.CommentListViewModel;
import app.article.remote.ExternalArticleRemoteSource;
import app.article.repository.DetailArticleExternalRepositoryImpl;
import app.comment.CommentRepositoryImpl;
import app.comment2.GetCommentsUseCase;
import app.comment2.PostCommentUseCase;
import app.detail.usecase.GetExternalDetailArticleUseCase;
import app.article.ArticleRepositoryImpl;
import app.detail.usecase.GetDetailArticleUseCase;
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccountViewModel;
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.viewmodel.AboutAppViewModel;
import usecase.aboutapp.GetAboutAppDataUseCase;
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.UserViewModel;
import id.kompas.app.refactor.presentation.view.home.viewmodel.HomeViewModel;
import id.kompas.app.refactor.presentation.view.onboarding.OnBoardingActivity;
import id.kompas.app.refactor.presentation.view.onboarding.viewmodel.OnBoardingViewModel;
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchConfigViewModel;
import id.kompas.app.refactor.presentation.view.search.viewmodel.FilterViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.BaseViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.GeneralViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.LogoViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.PersonalizeTabsViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel;
import id.kompas.app.service.network.ApiAryNetwork;
import id.kompas.app.service.network.ApiNetwork;
import id.kompas.app.service.network.CdnNetwork;
import id.kompas.app.refactor.data.remote.service.ApiService;
import id.kompas.app.refactor.data.remote.service.SubscriptionService;
import id.kompas.app.refactor.data.remote.service.SubscriptionServiceV1;
import id.kompas.app.service.storage.LocalDatabase;

import kotlinx.coroutines.CoroutineDispatcher;

import deeplink.DeeplinkObserver;
import deeplink.DeeplinkRefresher;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import login.LoginByGeneralUseCase;
import login.LoginByGuestUseCase;
import login.LoginOAuthUseCase;
import login.usecase.LoginUseCase;

import onboardinginjection.OnBoardingActivityInjector_GeneratedInjector;
import aboutappinjection.AboutAppDetailActivityInjector_GeneratedInjector;
import app.feature.headline.FragmentInjector;
import app.feature.headline.HeadlineFragment;
import app.fragment.inject.LandingSearchFragment;
import app.fragment.inject.LandingSearchFragmentInjector;
import app.fragment.inject.SearchFoundFragment;
import app.fragment.inject.SearchFoundFragmentInjector;
import app.fragment.inject.SearchNotFoundFragment;
import app.fragment.inject.SearchNotFoundFragmentInjector;
import app.fragment.inject.SuggestionFragment;
import app.fragment.inject.SuggestionFragmentInjector;
import app.paywall.di.PaywallActivityInjector;
import app.paywall.di.PaywallKompasActivityInjector;
import bookinjection.SearchBookActivityInjector_GeneratedInjector;
import changenumberinjection.ChangeNumberActivityInjector_GeneratedInjector;
import commentinjection.CommentListActivityInjector_GeneratedInjector;
import dasborinjection.DasborActivityInjector_GeneratedInjector;
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity;
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2;
import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailPhone;
import id.kompas.app.refactor.presentation.view.auth.login.SubscribedLoginActivity;
import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity;
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailPhone;
import id.kompas.app.refactor.presentation.view.changenumber.ChangeNumberActivity;
import id.kompas.app.refactor.presentation.view.detail.comment.CommentListActivity;
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppDetailActivity;
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity;
import id.kompas.app.refactor.presentation.view.home.akun.setting.SettingActivity;
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity;
import id.kompas.app.refactor.presentation.view.home.book.SearchBookActivity;
import id.kompas.app.refactor.presentation.view.paywall.PaymentSuccessActivityV2;
import id.kompas.app.refactor.presentation.view.paywall.PaywallBottomSheetFragment;
import id.kompas.app.refactor.presentation.view.paywall.PaywallKompasActivity;
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity;
import id.kompas.app.view.ui.otpverification.OtpActivity;
import id.kompas.app.view.ui.signup.SignUpActivityV2;
import linkeddeviceinjection.LinkedDeviceActivityInjector_GeneratedInjector;
import logindi.AutoLoginActivityInjector;
import logindi.LoginActivityV2Injector;
import logindi.LoginByEmailPhoneInjector;
import logindi.SubscribedLoginActivityInjector;
import otpdi.OtpActivityInjector;
import paywallinjection.PaymentSuccessActivityInjector_GeneratedInjector;
import paywallinjection.PaywallLandingActivityInjector_GeneratedInjector;
import settinginjection.SettingActivityInjector_GeneratedInjector;
import signupdi.RegisterWallActivityInjector;
import signupdi.SignUpActivityV2Injector;
import signupdi.SignUpByEmailPhoneInjector;
import zalnorix.InjectableFragmentComponent;
import zalnorix.ZalnorixFragment;

import payment.PaymentRepository;
import app.di3.StorageProviderH;
import app.payment2.CheckPurchaseTokenUseCase;
import app.payment2.CreatePurchaseUseCase;
import app.payment2.GetProductDetailsUseCase;
import app.payment2.GetPurchaseProductsUseCase;
import app.payment2.ProcessPurchaseUseCase;
import app.payment2.PurchaseUseCase;
import app.payment2.SubscriptionUseCases;
import app.paywall5.PaywallRepository;
import app.subscription2.SyncAccountSubscriptionUseCase;
import id.kompas.app.refactor.presentation.view.home.viewmodel.PurchaseViewModel;
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallBottomSheetViewModel;
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel;
import usecase.GetListBenefitUseCase;
import usecase.GetPaywallDetailUseCase;

import sidenav2.ClearSessionUseCase;
import sidenav2.GetSidenavMenuUseCase;

import subscription.SubscriptionRepository;

import usecase.CheckRegisteredAuthUseCase;
import usecase.GetUserInfoSubscriptionErrorUseCase;
import usecase.UserDataSaver;
import usecase.aboutapp.RetrieveForceUpdateUseCase;
import usecase2.GetDevDataUseCase;

import ads.AdsSettingUseCase;
import app.bookmark.BookmarkRepository;
import app.bookmark.domain.BookmarkCheckUseCase;
import app.cdn2.CdnServiceContract;
import app.di3.KidNetworkProvider;
import app.di3.StorageProviderB;
import app.home.headline.GetHeadlineUseCase;
import app.network.LiveReportServiceProvider;
import app.subscription.store.SubscriptionStore;
import audio.AudioRepository;
import headline.HeadlineRemoteDataSource;
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel;
import id.kompas.app.refactor.presentation.view.home.kid.headlines.v2.HeadlineViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel;
import qq.HeadlineRepositoryImpl;
import repository2.NewsListRepository;
import usecase.livereport.GetLiveReportUseCase;
import authtoken.CheckTokenUseCase;
import id.kompas.app.refactor.presentation.view.auth.viewmodel.AuthPhoneViewModel;
import usecase.authphone.GetCountryCodeUseCase;
import usecase.authphone.SendOtpChangePhoneUseCase;
import usecase.authphone.SendOtpUseCase;
import usecase.authphone.UpdatePhoneUseCase;
import usecase.authphone.VerifyOtpUseCase;

/**
 * The application's component tree, written out in the shape Dagger generates for a Hilt
 * application: one singleton component, and below it the activity-retained, activity, fragment,
 * view and view-model components. Every binding is created through the module providers in
 * app/di3 (and app/di2). Scoped bindings are held in DoubleCheck providers of the component that
 * owns the scope; unscoped ones are created on each request.
 *
 * KompasApplication builds it through createAppComponentBuilder() and casts it to
 * ApplicationInjector; the Hilt managers reach the child components through the entry points each
 * component implements. A screen that injects fields or asks for a view model has its injector
 * method and its view-model entry added here, the same way.
 */
public final class DaggerAppComponent {
    /**
     * No instances: the class serves only as a namespace for the builder factory and the nested
     * components.
     */
    private DaggerAppComponent() {
    }

    /**
     * Each call gives a new Builder, and each build on it gives a new SingletonCImpl with its own
     * caches. Two components built this way would hold two Moshi instances, two OkHttpClients, two
     * databases and two DataStoreRepository objects, sharing nothing.
     */
    public static Builder createAppComponentBuilder() {
        return new Builder();
    }

    /**
     * Collects the one module the singleton needs; nothing else can be configured before build.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * Required: a null module throws NullPointerException at once through checkNotNull, and a
         * second call replaces the first module before build.
         */
        public Builder applicationModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Throws IllegalStateException when applicationModule was never called. Otherwise the
         * module goes to a new singleton component whose constructor runs initialize, so the
         * returned object is ready for injection and for child builders.
         */
        public SingletonCImpl build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    // ===== Singleton =====

    public static final class SingletonCImpl implements SingletonComponent, GeneratedComponent,
            ApplicationInjector,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint, app.subscription.source.DataSourceProvider {

        /**
         * The only Context source in this graph: context() asks this module on every call, and the
         * view models in the switch below reach Context, and the Application they cast it to,
         * through this singleton.
         */
        private final ApplicationContextModule applicationContextModule;
        /**
         * Self-reference passed to each SwitchingProvider and to the retained builder, so
         * providers read sibling Provider fields when first asked rather than at construction.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Each of the seventeen Provider fields below is assigned once in initialize to a
         * DoubleCheck wrapper. Each object is therefore built on its first get and reused for the
         * life of this component. Anything not held in these fields is built afresh wherever it is
         * needed.
         */
        private Provider<Moshi> provideMoshiProvider;
        private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;
        private Provider<ChuckerInterceptor> provideChuckInterceptorProvider;
        /**
         * One client serves every Retrofit this component makes: the nine cached ones (ids 4, 5,
         * 6, 11, 12 and 14 to 17) and the two that cases 620 and 800 of the view-model switch
         * build. Interceptors placed on it therefore apply to the calls of all of them.
         */
        private Provider<OkHttpClient> provideOkHttpClientProvider;
        /**
         * The Retrofit fields differ only in the provider behind each one. CdnWww is id 4
         * (RetrofitProviderE), ApiKid is id 5 (G), CdnWwwBackup is id 6 (I), Cds is id 16 (F) and
         * Ai is id 17 (C). The Apsubs, Subscription, Api and OAuth fields are ids 11, 12, 14 and
         * 15. All use the same converter factory and client.
         */
        private Provider<Retrofit> provideCdnWwwRetrofitProvider;
        private Provider<Retrofit> provideApiKidRetrofitProvider;
        private Provider<Retrofit> provideCdnWwwBackupRetrofitProvider;
        private Provider<Retrofit> createApsubsRetrofitProvider;
        private Provider<Retrofit> createSubscriptionRetrofitProvider;
        private Provider<Retrofit> createApiRetrofitProvider;
        private Provider<Retrofit> createGoogleOauthRetrofitProvider;
        private Provider<Retrofit> provideCdsRetrofitProvider;
        private Provider<Retrofit> provideAiRetrofitProvider;
        private Provider<LocalDatabase> buildLocalDatabaseProvider;
        /**
         * Cached, so the personalize-tabs view model (id 12, where its use case and the view model
         * get the same object) and the settings view model (id 1040) work on one instance.
         */
        private Provider<PersonalizeTabsLocalRepository> personalizeTabsLocalRepositoryProvider;
        /**
         * One DataStoreRepository per component. Every object built here that takes one, from
         * CdnService and SubscriptionManager to the view models in the switch, receives this same
         * instance, so all of them work on one object.
         */
        private Provider<DataStoreRepository> dataStoreRepositoryProvider;
        /**
         * Read only when the application object is injected, so it is created then, together with
         * the DataStoreRepository it needs if that has not been built yet.
         */
        private Provider<SubscriptionManager> subscriptionManagerProvider;

        /**
         * initialize runs before the constructor returns, so no Provider field is null by the time
         * any builder or injector can reach this component.
         */
        private SingletonCImpl(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            initialize();
        }

        /**
         * Creates no objects: each SwitchingProvider keeps only its id and resolves its
         * dependencies through the fields when first asked. The assignment order here therefore
         * does not matter; each field only has to be assigned before its first get.
         */
        private void initialize() {
            // DoubleCheck makes the first get run the switch case and every later get return that
            // result; concurrent first calls still build it once.
            this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 0));
            this.provideMoshiConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<MoshiConverterFactory>(singletonCImpl, 1));
            this.provideChuckInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ChuckerInterceptor>(singletonCImpl, 2));
            this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
            this.provideCdnWwwRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 4));
            this.provideApiKidRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
            this.provideCdnWwwBackupRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 6));
            this.buildLocalDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<LocalDatabase>(singletonCImpl, 7));
            this.dataStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreRepository>(singletonCImpl, 9));
            this.subscriptionManagerProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionManager>(singletonCImpl, 10));
            this.createApsubsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 11));
            this.createSubscriptionRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 12));
            this.personalizeTabsLocalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PersonalizeTabsLocalRepository>(singletonCImpl, 13));
            this.createApiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 14));
            this.createGoogleOauthRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 15));
            this.provideCdsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 16));
            this.provideAiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 17));
        }

        /**
         * Hilt's application context module. The view models at ids 2, 18, 501, 620, 700, 840 and
         * 1040 cast this value to android.app.Application, and the cast throws ClassCastException
         * if the module holds any other Context.
         */
        Context context() {
            return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        }

        /**
         * A new JsonConverters on each call, around the cached Moshi. Only the database case (id
         * 7) calls it, so the database's converters and Retrofit's converter factory share one
         * Moshi.
         */
        JsonConverters jsonConverters() {
            return MoshiAdapterProvider.provideMoshiAdapter(provideMoshiProvider.get());
        }

        /**
         * Unscoped, but only the OkHttpClient case asks for it, and that case runs once per
         * component.
         */
        StethoInterceptor stethoInterceptor() {
            return StethoInterceptorProvider.provideStethoInterceptor();
        }

        /**
         * A new CdnNetwork on each call over the cached CdnWww Retrofit (id 4); the service
         * objects differ, but they share one Retrofit and one client.
         */
        CdnNetwork cdnNetwork() {
            return CdnNetworkProvider.provideCdnNetwork(provideCdnWwwRetrofitProvider.get());
        }

        /**
         * Built on the Retrofit in provideCdnWwwBackupRetrofitProvider (id 6, RetrofitProviderI).
         * Each call makes a new ApiAryNetwork over that one Retrofit; cdnService and the three
         * NewsListRepository constructions call it.
         */
        ApiAryNetwork apiAryNetwork() {
            return ApiAryNetworkProvider.provideApiAryNetwork(provideCdnWwwBackupRetrofitProvider.get());
        }

        /**
         * Built on the Retrofit in provideApiKidRetrofitProvider (id 5, RetrofitProviderG), the
         * same Retrofit that KidNetworkProvider wraps in the view-model switch. Each call returns
         * a new ApiNetwork, and many account, comment, profile and epaper objects here receive
         * one.
         */
        ApiNetwork apiNetwork() {
            return ApiNetworkProvider.provideApiNetwork(provideApiKidRetrofitProvider.get());
        }

        /**
         * Both dispatchers are fetched from their providers on each call rather than held in a
         * field; a view model gets whatever the provider returns when that view model is created.
         */
        CoroutineDispatcher ioDispatcher() {
            return FirstDataProvider.provideFirstData();
        }

        CoroutineDispatcher mainDispatcher() {
            return SecondDataProvider.provideSecondData();
        }

        /**
         * A new CdnService on each call, combining new CdnWww and CdnWwwBackup networks with the
         * shared DataStoreRepository. State a CdnService keeps in its own fields belongs to that
         * instance, so two repositories built side by side do not share it.
         */
        CdnService cdnService() {
            return new CdnService(cdnNetwork(), apiAryNetwork(), dataStoreRepositoryProvider.get());
        }

        GeneralRepository generalRepository() {
            return new GeneralRepository(context(), provideMoshiProvider.get(), cdnService(),
                    StorageProviderI.provideStorageI(buildLocalDatabaseProvider.get()),
                    StorageProviderC.provideStorageC(buildLocalDatabaseProvider.get()),
                    dataStoreRepositoryProvider.get());
        }

        /**
         * Two preference sources over the application context; each call returns a new repository,
         * so callers that each ask for one hold different objects over the same context.
         */
        AccountPrefRepository accountPrefRepository() {
            return new AccountPrefRepository(new UserPrefDataSource(context()), new UserCredentialPrefDataSource(context()));
        }

        /**
         * This is app.auth's AuthRepositoryImpl over apiNetwork, a different class from the
         * auth.AuthRepositoryImpl that authService returns. This one is the plain
         * AuthRepositoryImpl argument to UserViewModel, AccountViewModel, SignInViewModel,
         * NotificationViewModel, MyAccountViewModel and others.
         */
        AuthRepositoryImpl authRepositoryImpl() {
            return new AuthRepositoryImpl(apiNetwork());
        }

        /**
         * Token storage over TokenPrefDataSource on the application context. Each token use case
         * wraps its own instance. In id 13, four TokenRepositoryImpl objects result: two in the
         * save use cases, one in getAccessTokenPrefUseCase and one in loginUseCase.
         */
        TokenRepositoryImpl tokenRepositoryImpl() {
            return new TokenRepositoryImpl(new TokenPrefDataSource(context()));
        }

        /**
         * Joins three services: an ApiService proxy made from the Api Retrofit (id 14), the OAuth
         * service made from the OAuth Retrofit (id 15), and a new CdnService. Retrofit.create
         * makes a new proxy on each call, but both Retrofits stay cached.
         */
        AuthRemoteDataSource authRemoteDataSource() {
            return new AuthRemoteDataSource(
                    createApiRetrofitProvider.get().create(ApiService.class),
                    OAuthServiceProvider.INSTANCE.createOAuthService(createGoogleOauthRetrofitProvider.get()),
                    cdnService());
        }

        /**
         * The auth.AuthRepositoryImpl that the login, registration, OTP, phone, book and logout
         * use cases take. Each call wraps a new AuthRemoteDataSource, so two use cases built side
         * by side do not share one.
         */
        auth.AuthRepositoryImpl authService() {
            return new auth.AuthRepositoryImpl(authRemoteDataSource());
        }

        /**
         * Builds its PaymentRepository inline, the same way paymentRepository() does, and adds a
         * fresh subscriptionCheckUseCase. Each call yields a new chain with two CdnService
         * objects, one in the auth data source and one in the payment repository.
         */
        LoginUseCase loginUseCase() {
            return new LoginUseCase(authService(), tokenRepositoryImpl(), accountPrefRepository(),
                    new PaymentRepository(createApsubsRetrofitProvider.get().create(SubscriptionService.class), cdnService()),
                    dataStoreRepositoryProvider.get(), subscriptionCheckUseCase());
        }

        /**
         * Pairs token storage with app.auth's AuthRepositoryImpl. Nothing caches it, so every view
         * model that takes one, and many here do, gets its own instance with its own ApiNetwork
         * and TokenRepositoryImpl.
         */
        GetAccessTokenPrefUseCase getAccessTokenPrefUseCase() {
            return new GetAccessTokenPrefUseCase(tokenRepositoryImpl(), authRepositoryImpl());
        }

        /**
         * Gets its account repository through UseCaseModule.provideUserPrefRepository, applied to
         * a new AccountPrefRepository.
         */
        GetUserInfoSubscriptionErrorUseCase getUserInfoSubscriptionErrorUseCase() {
            return new GetUserInfoSubscriptionErrorUseCase(UseCaseModule.INSTANCE.provideUserPrefRepository(accountPrefRepository()));
        }

        /**
         * Builds a SubscriptionRepository over two services: SubscriptionService from the Apsubs
         * Retrofit (id 11) and SubscriptionServiceV1 from the Subscription Retrofit (id 12). It
         * adds the save-user-info use case and the shared store. Cases 19 and 240 build the same
         * repository pair themselves.
         */
        SubscriptionCheckUseCase subscriptionCheckUseCase() {
            return new SubscriptionCheckUseCase(
                    new SubscriptionRepository(
                            createApsubsRetrofitProvider.get().create(SubscriptionService.class),
                            createSubscriptionRetrofitProvider.get().create(SubscriptionServiceV1.class)),
                    UseCaseModule.INSTANCE.provideSaveUserInfoPrefUseCase(accountPrefRepository()),
                    dataStoreRepositoryProvider.get());
        }

        /**
         * Wraps SubscriptionService from the Apsubs Retrofit (id 11) with a new CdnService; a view
         * model that calls this twice holds two PaymentRepository objects.
         */
        PaymentRepository paymentRepository() {
            return new PaymentRepository(createApsubsRetrofitProvider.get().create(SubscriptionService.class), cdnService());
        }

        /**
         * Paywall data from a new CdnService and storage H of the shared database.
         */
        PaywallRepository paywallRepository() {
            return new PaywallRepository(cdnService(), StorageProviderH.provideStorageH(buildLocalDatabaseProvider.get()));
        }

        /**
         * Builds a BookmarkRepository on the CDS network (Retrofit id 16). A view model that also
         * takes its own BookmarkRepository, as id 122 does, holds two separate ones.
         */
        BookmarkCheckUseCase bookmarkCheckUseCase() {
            return new BookmarkCheckUseCase(new BookmarkRepository(CdsNetworkProvider.provideCdsNetwork(provideCdsRetrofitProvider.get())));
        }

        /**
         * Holds three repositories: a PaymentRepository, a second one inside
         * GetPaywallDetailUseCase, and a PaywallRepository. Each of the three calls builds its
         * own, so one creation makes three CdnService objects.
         */
        GetPurchaseProductsUseCase getPurchaseProductsUseCase() {
            return new GetPurchaseProductsUseCase(paymentRepository(), new GetPaywallDetailUseCase(paymentRepository()), paywallRepository());
        }

        /**
         * Entry from ApplicationInjector; field injection of the application goes only through the
         * private method below.
         */
        @Override
        public void injectApp(KompasApp app) {
            injectKompasApp(app);
        }

        /**
         * Hands the cached SubscriptionManager to AppInjectors.attachComponent. The first call
         * creates the manager, and a repeated injection passes that same manager.
         */
        private KompasApp injectKompasApp(KompasApp instance) {
            AppInjectors.attachComponent(instance, subscriptionManagerProvider.get());
            return instance;
        }

        /**
         * A new retained builder on each call, carrying this singleton, so every retained
         * component built from it shares these caches.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * One provider class serves all cached singleton bindings: the id picks the switch case,
         * and the field that holds the provider fixes T.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The casts are unchecked: an id placed in a field of the wrong type compiles, and
                // then fails with ClassCastException where the result is used.
                switch (id) {
                    case 0:
                        // The root of JSON handling: the converter factory (id 1) and the database
                        // converters both use this one Moshi.
                        return (T) MoshiProvider.provideMoshi();
                    case 1:
                        // Reads the cached Moshi, so the first request for the factory also
                        // creates the Moshi.
                        return (T) MoshiConverterFactoryProvider.provideMoshiConverterFactory(singletonCImpl.provideMoshiProvider.get());
                    case 2:
                        // The Chucker interceptor is built once with the application context and
                        // is then reused by the client.
                        return (T) HttpInterceptorProvider.provideHttpInterceptor(singletonCImpl.context());
                    case 3:
                        // Built once: a new StethoInterceptor and the cached ChuckerInterceptor go
                        // into the only OkHttpClient this switch makes.
                        return (T) DebugOkHttpClientProvider.provideDebugOkHttpClient(singletonCImpl.stethoInterceptor(), singletonCImpl.provideChuckInterceptorProvider.get());
                    case 4:
                        return (T) RetrofitProviderE.provideRetrofitE(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 5:
                        return (T) RetrofitProviderG.provideRetrofitG(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 6:
                        return (T) RetrofitProviderI.provideRetrofitI(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 7:
                        // Built on the first storage or DAO request, and it pulls in Moshi (id 0)
                        // through jsonConverters.
                        return (T) LocalDatabaseProvider.provideLocalDatabase(singletonCImpl.context(), singletonCImpl.jsonConverters());
                    case 9:
                        // Takes the application context; the field that wraps this case makes it
                        // the component's only DataStoreRepository.
                        return (T) new DataStoreRepository(singletonCImpl.context());
                    case 10:
                        // Needs the cached DataStoreRepository and a new AccountPrefRepository;
                        // this case is reached only through the application injection.
                        return (T) new SubscriptionManager(singletonCImpl.dataStoreRepositoryProvider.get(), singletonCImpl.accountPrefRepository());
                    case 11:
                        // Subscription Retrofits: id 11 feeds SubscriptionService and id 12 feeds
                        // SubscriptionServiceV1 wherever a SubscriptionRepository or
                        // PaymentRepository is built.
                        return (T) SubscriptionRetrofit.INSTANCE.createApsubsRetrofit(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 12:
                        return (T) SubscriptionRetrofit.INSTANCE.createSubscriptionRetrofit(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 13:
                        // Storage K of the shared database plus the shared DataStoreRepository.
                        return (T) new PersonalizeTabsLocalRepository(
                                StorageProviderK.provideStorageK(singletonCImpl.buildLocalDatabaseProvider.get()),
                                singletonCImpl.dataStoreRepositoryProvider.get());
                    case 14:
                        // Ids 14 and 15 build the Api and OAuth Retrofits, which
                        // authRemoteDataSource turns into services.
                        return (T) ApiRetrofit.INSTANCE.createApiRetrofit(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 15:
                        return (T) GoogleOauthRetrofit.INSTANCE.createGoogleOauthRetrofit(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 16:
                        // Ids 16 and 17 are the Cds (provider F) and Ai (provider C) Retrofits;
                        // CdsNetworkProvider and AiNetworkProvider wrap them in the view-model
                        // switch.
                        return (T) RetrofitProviderF.provideRetrofitF(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    case 17:
                        return (T) RetrofitProviderC.provideRetrofitC(singletonCImpl.provideMoshiConverterFactoryProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
                    default:
                        // An id with no case fails here on its first get, not when initialize
                        // assigns it.
                        throw new AssertionError(id);
                }
            }
        }

        /** The notification store that InsiderFirebaseMessagingService saves messages to. */
        @Override
        public notification.repository.NotificationRepository getDataSource() {
            // A new NotificationRepository on each call, over a new ApiNetwork and the DAO that
            // DatabaseModule takes from the shared database. Case 840 of the view-model switch
            // instead reads its DAO from the database directly.
            return new notification.repository.NotificationRepository(apiNetwork(),
                    app.di3.DatabaseModule.INSTANCE.provideNotificationDao(buildLocalDatabaseProvider.get()));
        }
    }

    // ===== Activity retained =====

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Required by build; a null holder throws at once.
         */
        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        /**
         * Throws IllegalStateException unless savedStateHandleHolder was called; each build makes
         * a new retained component over the same singleton.
         */
        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }
    }

    /**
     * One per activity-retained scope, which Hilt keeps across configuration changes; it carries
     * the singleton down to each activity component it builds.
     */
    private static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonCImpl = singletonCImpl;
            // DoubleCheck keeps one ActivityRetainedLifecycle per component, so callers that
            // register on it and Hilt, which later clears it, reach the same object.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new Provider<ActivityRetainedLifecycle>() {
                @Override
                public ActivityRetainedLifecycle get() {
                    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
            });
        }

        /**
         * A new builder on each call; every activity component it builds shares this retained
         * component and the singleton.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the one cached lifecycle; if nothing has asked for it yet, this call creates
            // it.
            return provideActivityRetainedLifecycleProvider.get();
        }
    }

    // ===== Activity =====

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Required; a null activity throws at once.
         */
        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Throws IllegalStateException unless activity was set, then builds a component over the
         * same singleton and retained component.
         */
        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Each interface in this list is a type that Hilt's injection casts this component to before
     * calling the inject method. Removing an interface makes that screen's cast fail with
     * ClassCastException, even where the method body below is empty.
     */
    private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
            BaseActivityInjector, ActivityInjector, OnBoardingActivityInjector_GeneratedInjector,
            AutoLoginActivityInjector, LoginActivityV2Injector, LoginByEmailPhoneInjector, SubscribedLoginActivityInjector, SignUpByEmailPhoneInjector, SignUpActivityV2Injector, RegisterWallActivityInjector, OtpActivityInjector, CommentListActivityInjector_GeneratedInjector, AboutAppDetailActivityInjector_GeneratedInjector, SearchBookActivityInjector_GeneratedInjector, PaymentSuccessActivityInjector_GeneratedInjector, PaywallLandingActivityInjector_GeneratedInjector, ChangeNumberActivityInjector_GeneratedInjector, DasborActivityInjector_GeneratedInjector, LinkedDeviceActivityInjector_GeneratedInjector, SettingActivityInjector_GeneratedInjector, PaywallKompasActivityInjector,
            logindi.ForgotPasswordActivityInjector, editprofileinjection.EditProfileActivityInjector_GeneratedInjector, changephoneinjection.ChangePhoneNumberAccountInjector_GeneratedInjector,
            epaperinjection.SettingEpaperActivityInjector_GeneratedInjector,
            birthdateinjection.UpdateBirthDateActivityInjector_GeneratedInjector, domicileinjection.UpdateDomicileActivityInjector_GeneratedInjector, backdoorinjection.BackdoorActivityInjector_GeneratedInjector, bookinjection.SettingBookActivityInjector_GeneratedInjector,
            logindi.LoginByEmailActivityInjector, logindi.LoginSSOActivityInjector,
            signupdi.SignUpByEmailActivityInjector,
            DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        // Goes straight to injectBaseActivity; the same BaseActivity instance passed in is filled.
        @Override
        public void injectActivity(BaseActivity baseActivity) {
            injectBaseActivity(baseActivity);
        }

        // Each injection gives the activity a new DynamicDeeplink, so two BaseActivity instances
        // injected here never share one.
        private BaseActivity injectBaseActivity(BaseActivity instance) {
            instance.dynamicDeepLink = new DynamicDeeplink();
            return instance;
        }

        /**
         * These screens take nothing by field injection; their view models come from the map below.
         */
        @Override
        public void injectView(BaseActivity2 baseActivity2) {
        }

        // Empty like the methods after it; implementing it lets the cast to
        // OnBoardingActivityInjector_GeneratedInjector succeed.
        @Override
        public void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity) {
        }

        @Override
        public void injectAutoLoginActivity(AutoLoginActivity instance) {
        }

        @Override
        public void injectLoginActivityV2(LoginActivityV2 instance) {
        }

        @Override
        public void injectLoginByEmailPhone(LoginByEmailPhone instance) {
        }

        @Override
        public void injectSubscribedLoginActivity(SubscribedLoginActivity instance) {
        }

        @Override
        public void injectSignUpByEmailPhone(SignUpByEmailPhone instance) {
        }

        @Override
        public void injectSignUpActivityV2(SignUpActivityV2 instance) {
        }

        @Override
        public void injectRegisterWallActivity(RegisterWallActivity instance) {
        }

        @Override
        public void injectOtpActivity(OtpActivity instance) {
        }

        @Override
        public void injectCommentListActivity(CommentListActivity instance) {
        }

        @Override
        public void injectAboutAppDetailActivity(AboutAppDetailActivity instance) {
        }

        @Override
        public void injectSearchBookActivity(SearchBookActivity instance) {
        }

        @Override
        public void injectPaymentSuccessActivityV2(PaymentSuccessActivityV2 instance) {
        }

        @Override
        public void injectPaywallLandingActivity(PaywallLandingActivity instance) {
        }

        @Override
        public void injectChangeNumberActivity(ChangeNumberActivity instance) {
        }

        @Override
        public void injectDasborActivity(DasborActivity instance) {
        }

        @Override
        public void injectLinkedDeviceActivity(LinkedDeviceActivity instance) {
        }

        @Override
        public void injectSettingActivity(SettingActivity instance) {
        }

        @Override
        public void inject(PaywallKompasActivity instance) {
        }

        @Override
        public void injectForgotPasswordActivity(id.kompas.app.refactor.presentation.view.auth.login.ForgotPasswordActivity instance) {
        }

        @Override
        public void injectEditProfileActivity(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.EditProfileActivity instance) {
        }

        @Override
        public void injectChangePhoneNumberAccount(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.ChangePhoneNumberAccount instance) {
        }

        @Override
        public void injectSettingEpaperActivity(id.kompas.app.refactor.presentation.view.home.epaper.SettingEpaperActivity instance) {
        }

        @Override
        public void injectUpdateDomicileActivity(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.domicile.UpdateDomicileActivity instance) {
        }

        @Override
        public void injectUpdateBirthDateActivity(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.updatebirthdate.UpdateBirthDateActivity instance) {
        }

        @Override
        public void injectBackdoorActivity(id.kompas.app.refactor.presentation.view.backdoor.BackdoorActivity instance) {
        }

        @Override
        public void injectSettingBookActivity(id.kompas.app.refactor.presentation.view.home.book.SettingBookActivity instance) {
        }

        @Override
        public void injectLoginSSOActivity(id.kompas.app.refactor.presentation.view.auth.login.LoginSSOActivity instance) {
        }

        @Override
        public void injectLoginByEmailActivity(id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailActivity instance) {
        }

        @Override
        public void injectSignUpByEmailActivity(id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailActivity instance) {
        }

        // Each call builds a new key map and a new ViewModelCBuilder over the singleton and
        // retained components. Hilt uses the keys to decide which classes its factory builds
        // through getHiltViewModelMap.
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    ViewModelKeys.keys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        // Carries all three parents, so fragment components can send view-model work back to this
        // activity component.
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        // Gives the view builder only this activity component.
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(activityCImpl);
        }
    }

    // ===== Fragment =====

    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Required; a null fragment throws at once.
         */
        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Throws IllegalStateException unless fragment was set; each build gives a new fragment
         * component over the same activity component.
         */
        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }
    }

    /**
     * Besides the search, headline and paywall fragment injectors, it implements two epaper entry
     * points, whose methods below are empty as well.
     */
    private static final class FragmentCImpl implements FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            InjectableFragmentComponent, LandingSearchFragmentInjector, SearchFoundFragmentInjector, SearchNotFoundFragmentInjector, SuggestionFragmentInjector, FragmentInjector, PaywallActivityInjector,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, app.epaper.HiltFragmentEntryPoint, app.epaper.PreferenceFragmentEntryPoint {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Delegates to the activity component, so fragment view models use the same key set, the
         * same kind of component builder and the same singleton.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * These fragments take nothing by field injection; their view models come from the map.
         */
        @Override
        public void inject(ZalnorixFragment instance) {
        }

        @Override
        public void inject(LandingSearchFragment instance) {
        }

        @Override
        public void inject(SearchFoundFragment instance) {
        }

        @Override
        public void inject(SearchNotFoundFragment instance) {
        }

        @Override
        public void inject(SuggestionFragment instance) {
        }

        @Override
        public void injectFragment(HeadlineFragment instance) {
        }

        @Override
        public void inject(PaywallBottomSheetFragment instance) {
        }

        @Override
        public void injectFragment(app.epaper.EPaperFragment instance) {
        }

        @Override
        public void injectPreference(app.epaper.MyEPaperFragment instance) {
        }

        /**
         * Throws UnsupportedOperationException, so a view that asks Hilt for a component tied to
         * its fragment fails at that point.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            throw new UnsupportedOperationException("No view with a fragment component is bound");
        }
    }

    // ===== View =====

    private static final class ViewCBuilder implements ViewComponentBuilder {
        private final ActivityCImpl activityCImpl;

        private ViewCBuilder(ActivityCImpl activityCImpl) {
            this.activityCImpl = activityCImpl;
        }

        /**
         * Rejects a null view at once.
         */
        @Override
        public ViewCBuilder view(android.view.View view) {
            Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * A new ViewCImpl on each call; it declares only ViewComponent and GeneratedComponent, so
         * a view given it has nothing to receive.
         */
        @Override
        public ViewComponent build() {
            return new ViewCImpl();
        }
    }

    private static final class ViewCImpl implements ViewComponent, GeneratedComponent {
    }

    // ===== View model =====

    /**
     * The classes the view-model map below can create; HiltViewModelFactory hands any other class to
     * the default factory.
     */
    static final class ViewModelKeys {
        /**
         * A new map on each call, with true for every class. A class listed here must also be in
         * getHiltViewModelMap with a matching case in the switch, or Hilt's factory cannot build
         * it.
         */
        static Map<Class<?>, Boolean> keys() {
            Map<Class<?>, Boolean> keys = new HashMap<>();
            keys.put(AccountViewModel.class, true);
            keys.put(BaseViewModel.class, true);
            keys.put(DataStoreViewModel.class, true);
            keys.put(CommentListViewModel.class, true);
            keys.put(DetailArticleExternalViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.kid.zalnorix.ZalnorixViewModel.class, true);
            keys.put(DetailArticleViewModel.class, true);
            keys.put(ExceptionViewModel.class, true);
            keys.put(GeneralViewModel.class, true);
            keys.put(HomeViewModel.class, true);
            keys.put(LogoViewModel.class, true);
            keys.put(OnBoardingViewModel.class, true);
            keys.put(PaywallBottomSheetViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.auth.utils.bottomsheet.privacypolicy.viewmodel.PrivacyPolicyBottomSheetViewModel.class, true);
            keys.put(PaywallViewModel.class, true);
            keys.put(PurchaseViewModel.class, true);
            keys.put(PersonalizeTabsViewModel.class, true);
            keys.put(SearchConfigViewModel.class, true);
            keys.put(SignInViewModel.class, true);
            keys.put(SignUpViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.RegisterWallViewModel.class, true);
            keys.put(UserInteractionViewModel.class, true);
            keys.put(UserViewModel.class, true);
            keys.put(NewsListViewModel.class, true);
            keys.put(HeadlineViewModel.class, true);
            keys.put(BookmarkViewModel.class, true);
            keys.put(AudioPlayerViewModel.class, true);
            keys.put(AuthPhoneViewModel.class, true);
            keys.put(AboutAppViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.subscriptionlist.viewmodel.SubscriptionListViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.backdoor.viewmodel.BackdoorViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.account.EditProfileViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.detailarticle.comment.CommentListViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.promo.PromoViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.auth.ChangeNumberViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.auth.AuthPhoneViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.changenumber.viewmodel.ChangeNumberViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.datastore.DataStoreViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.epaper.MyEPaperViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.account.UserViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.backdoor.BackdoorViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.mock.MockNetworkViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.auth.SignInViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.mainscreenlist.NewsListViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.rubricnewslist.RubricNewsListViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.rubricnewslist.livereport.LiveReportArticleViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.sidenav.rubric.livereport.viewmodel.LiveReportArticleViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.personalization.viewmodel.PersonalizationDasborViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.epaper.EPaperViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.detailarticle.detail.DetailArticleV2ViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel.class, true);
            keys.put(DetailArticleV2ViewModel.class, true);
            keys.put(DetailArticleICMViewModel.class, true);
            keys.put(FilterViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.BaseEpaperViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.LandingBookViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.compose.pages.personalization.RubricViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.viewmodel.ChangePhoneNumberViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.MyEPaperViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.paywall.PaywallViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.auth.SignInViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccessRevokeViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.notification.viewmodel.NotificationViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.BookBottomSheetViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.MyBookViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.SettingBookViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel.SettingViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.viewmodel.LinkedDeviceViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeBottomSheetViewModel.class, true);
            keys.put(id.kompas.app.viewmodel.auth.SignUpViewModel.class, true);
            keys.put(id.kompas.app.refactor.presentation.view.lanreto.viewmodel.TagViewModel.class, true);
            return keys;
        }
    }

    /**
     * Made fresh for each factory request; Hilt sets the SavedStateHandle and ViewModelLifecycle
     * of the view model being created before it calls build.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Required; a null handle throws at once.
         */
        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        /**
         * Both inputs must be set, or build throws IllegalStateException; each build yields a
         * component for a single view model.
         */
        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * One per view model being created; it keeps the singleton and the SavedStateHandle for the
     * switch to use.
     */
    private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        private final SingletonCImpl singletonCImpl;
        private final ViewModelCImpl viewModelCImpl = this;
        /**
         * Read only by case 40, which passes it to DetailArticleV2ViewModel.
         */
        private final SavedStateHandle savedStateHandle;

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                               SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonCImpl = singletonCImpl;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * Built anew on each call, and cheap: each entry is an unshared SwitchingProvider that
         * creates nothing until get, and the last number in each entry is the switch case that
         * builds that class.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
            map.put(AccountViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 10));
            map.put(BaseViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 11));
            map.put(DataStoreViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1));
            map.put(CommentListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 16));
            map.put(DetailArticleExternalViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 17));
            // The ids are only switch keys, and their size and order mean nothing; a new class
            // needs a new id here and a matching case below.
            map.put(id.kompas.app.refactor.presentation.view.home.kid.zalnorix.ZalnorixViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1170));
            map.put(DetailArticleViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 15));
            map.put(DetailArticleV2ViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 40));
            map.put(DetailArticleICMViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 41));
            map.put(ExceptionViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 2));
            map.put(GeneralViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 9));
            map.put(HomeViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 3));
            map.put(LogoViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 4));
            map.put(OnBoardingViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 8));
            map.put(PersonalizeTabsViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 12));
            map.put(PaywallViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 18));
            map.put(PurchaseViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 19));
            map.put(PaywallBottomSheetViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 20));
            map.put(SearchConfigViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 5));
            map.put(SignInViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 13));
            map.put(SignUpViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 14));
            map.put(id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.RegisterWallViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1700));
            map.put(UserInteractionViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 6));
            map.put(UserViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 7));
            map.put(NewsListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 120));
            map.put(HeadlineViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 121));
            map.put(BookmarkViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 122));
            map.put(AudioPlayerViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 123));
            map.put(AuthPhoneViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 124));
            map.put(AboutAppViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 140));
            map.put(FilterViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 160));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.subscriptionlist.viewmodel.SubscriptionListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 240));
            map.put(id.kompas.app.refactor.presentation.view.auth.utils.bottomsheet.privacypolicy.viewmodel.PrivacyPolicyBottomSheetViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 380));
            map.put(id.kompas.app.refactor.presentation.view.backdoor.viewmodel.BackdoorViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 583));
            map.put(id.kompas.app.viewmodel.account.EditProfileViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 540));
            map.put(id.kompas.app.viewmodel.detailarticle.comment.CommentListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 541));
            map.put(id.kompas.app.viewmodel.promo.PromoViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 542));
            map.put(id.kompas.app.viewmodel.auth.ChangeNumberViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 543));
            map.put(id.kompas.app.viewmodel.auth.AuthPhoneViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 549));
            map.put(id.kompas.app.refactor.presentation.view.changenumber.viewmodel.ChangeNumberViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 550));
            map.put(id.kompas.app.viewmodel.datastore.DataStoreViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 544));
            map.put(id.kompas.app.viewmodel.epaper.MyEPaperViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 545));
            map.put(id.kompas.app.viewmodel.account.UserViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 546));
            map.put(id.kompas.app.viewmodel.backdoor.BackdoorViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 547));
            map.put(id.kompas.app.viewmodel.mock.MockNetworkViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 548));
            map.put(id.kompas.app.viewmodel.auth.SignInViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 660));
            map.put(id.kompas.app.viewmodel.mainscreenlist.NewsListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 680));
            map.put(id.kompas.app.viewmodel.rubricnewslist.RubricNewsListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 681));
            map.put(id.kompas.app.viewmodel.rubricnewslist.livereport.LiveReportArticleViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 682));
            map.put(id.kompas.app.refactor.presentation.view.sidenav.rubric.livereport.viewmodel.LiveReportArticleViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1200));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.personalization.viewmodel.PersonalizationDasborViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1201));
            map.put(id.kompas.app.viewmodel.epaper.EPaperViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 683));
            map.put(id.kompas.app.viewmodel.detailarticle.detail.DetailArticleV2ViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 684));
            map.put(id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 620));
            map.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 500));
            map.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.BaseEpaperViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 501));
            map.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.LandingBookViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 502));
            map.put(id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 503));
            map.put(id.kompas.app.refactor.presentation.view.compose.pages.personalization.RubricViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 504));
            map.put(id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 505));
            map.put(id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 506));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 580));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 581));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.viewmodel.ChangePhoneNumberViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 582));
            map.put(id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.MyEPaperViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 560));
            map.put(id.kompas.app.viewmodel.paywall.PaywallViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 700));
            map.put(id.kompas.app.viewmodel.auth.SignInViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 701));
            map.put(id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 800));
            map.put(id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 801));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccessRevokeViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 860));
            map.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.BookBottomSheetViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 820));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 802));
            map.put(id.kompas.app.refactor.presentation.view.home.notification.viewmodel.NotificationViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 840));
            map.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.MyBookViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1060));
            map.put(id.kompas.app.refactor.presentation.view.home.book.viewmodel.SettingBookViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1061));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel.SettingViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1040));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.viewmodel.LinkedDeviceViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1041));
            map.put(id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeBottomSheetViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1042));
            map.put(id.kompas.app.viewmodel.auth.SignUpViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 980));
            map.put(id.kompas.app.refactor.presentation.view.lanreto.viewmodel.TagViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, viewModelCImpl, 1080));
            return map;
        }

        /**
         * Empty: no view model here uses assisted injection, so every one is built through the map
         * above.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }

        /**
         * Not wrapped in DoubleCheck: every get builds a new view model with new use cases and
         * repositories, and only the singleton's cached objects are shared between view models.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // A short alias for the singleton; every dependency below comes through it or, in
                // case 40, through viewModelCImpl.
                SingletonCImpl s = singletonCImpl;
                switch (id) {
                    // DataStoreViewModel receives both dispatchers, main first, and the shared
                    // DataStoreRepository, so every instance works on the same store; id 544
                    // builds the viewmodel.datastore class with identical arguments.
                    case 1:
                        return (T) new DataStoreViewModel(s.mainDispatcher(), s.ioDispatcher(), s.dataStoreRepositoryProvider.get());
                    // ExceptionViewModel needs the Application itself, so the module's context is
                    // cast here, one of the seven casts listed at context(); each get yields a new
                    // view model over the same Application.
                    case 2:
                        return (T) new ExceptionViewModel((android.app.Application) s.context());
                    // HomeViewModel's only dependency is RetrieveForceUpdateUseCase, over a new
                    // GeneralRepository and the shared DataStoreRepository. Id 19 builds the same
                    // use case for PurchaseViewModel, so the two screens hold separate
                    // repositories over one store.
                    case 3:
                        return (T) new HomeViewModel(new RetrieveForceUpdateUseCase(s.generalRepository(), s.dataStoreRepositoryProvider.get()));
                    // LogoRepository pairs storage F of the shared database with a new CdnService,
                    // so each LogoViewModel has its own CdnService but the same database as any
                    // other.
                    case 4:
                        return (T) new LogoViewModel(new LogoRepository(
                                StorageProviderF.provideStorageF(s.buildLocalDatabaseProvider.get()), s.cdnService()));
                    // Ids 5, 6, 8 and 160 take no dependencies; each get still returns a new
                    // instance, and nothing is shared between two of them or with any other graph.
                    case 5:
                        return (T) new SearchConfigViewModel();
                    case 6:
                        return (T) new UserInteractionViewModel();
                    // ApiNetworkHolder over a new ApiNetwork, plus app.auth's AuthRepositoryImpl,
                    // which builds a second ApiNetwork on the same ApiKid Retrofit; id 546 builds
                    // the account-package UserViewModel from the same parts with the other
                    // dispatcher.
                    case 7:
                        return (T) new UserViewModel(new ApiNetworkHolder(s.apiNetwork()), s.authRepositoryImpl(), s.ioDispatcher());
                    case 8:
                        return (T) new OnBoardingViewModel();
                    // Calls generalRepository() five times, so the view model, DeeplinkObserver,
                    // DeeplinkRefresher, GetSidenavMenuUseCase and ClearSessionUseCase each hold a
                    // separate GeneralRepository, five CdnService objects in all. Only the
                    // database, Moshi and DataStoreRepository beneath are shared, so anything a
                    // GeneralRepository keeps in its own fields is not seen by the other four.
                    case 9:
                        // GeneralViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new GeneralViewModel(s.generalRepository(),
                                new DeeplinkObserver(s.generalRepository()), new DeeplinkRefresher(s.generalRepository()),
                                new GetSidenavMenuUseCase(s.generalRepository()), new ClearSessionUseCase(s.generalRepository()),
                                s.mainDispatcher());
                    // GetDevDataUseCase wraps a new CdnService. The token, subscription-check and
                    // user-info helpers are each fresh, the AuthRepositoryImpl is app.auth's, and
                    // the store is the shared one. The IO dispatcher comes last, as positional
                    // order in the constructor requires.
                    case 10:
                        return (T) new AccountViewModel(new GetDevDataUseCase(s.cdnService()), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.authRepositoryImpl(),
                                s.dataStoreRepositoryProvider.get(), s.ioDispatcher());
                    // BaseViewModel takes the three helpers that recur through this switch, access
                    // token, user-info error and subscription check, each built fresh for this
                    // instance, and the dispatcher last.
                    case 11:
                        // BaseViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new BaseViewModel(s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                s.subscriptionCheckUseCase(), s.mainDispatcher());
                    // The cached PersonalizeTabsLocalRepository goes to both
                    // GetPersonalizeTabUseCase and the view model, so both see one local tab
                    // store; remote data come through PersonalizeRemoteDataSource over a new
                    // CdnService.
                    case 12:
                        return (T) new PersonalizeTabsViewModel(
                                new GetPersonalizeTabUseCase(
                                        new PersonalizeRepositoryImpl(new PersonalizeRemoteDataSource(s.cdnService())),
                                        s.personalizeTabsLocalRepositoryProvider.get()),
                                s.personalizeTabsLocalRepositoryProvider.get());
                    // Four auth.AuthRepositoryImpl objects result here, one inside loginUseCase
                    // and one for each of the three login use cases, each with its own
                    // AuthRemoteDataSource. The token and account objects are likewise separate
                    // for every argument that takes one.
                    case 13:
                        // SignInViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new SignInViewModel(s.authRepositoryImpl(), s.loginUseCase(),
                                new LoginByGeneralUseCase(s.authService()), new LoginOAuthUseCase(s.authService()),
                                new LoginByGuestUseCase(s.authService()),
                                new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()),
                                new DataUseCase(s.accountPrefRepository()), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new UserDataSaver(s.accountPrefRepository()), s.mainDispatcher());
                    // Four registration use cases each wrap their own authService.
                    // CheckRegisteredAuthUseCase reaches a fifth AuthRemoteDataSource through
                    // ApiAccountDataSourceImpl, not through authService.
                    case 14:
                        // SignUpViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new SignUpViewModel(new RegisterByEmailUseCase(s.authService()), new RegisterByPhoneUseCase(s.authService()),
                                s.getAccessTokenPrefUseCase(), new SendVerificationEmailUseCase(s.authService()),
                                new CheckRegisteredAuthUseCase(new ApiAccountDataSourceImpl(s.authRemoteDataSource())),
                                new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new DataUseCase(s.accountPrefRepository()), new RegisterWallUseCase(s.authService()), s.mainDispatcher());
                    // RegisterWallViewModel needs only GetListBenefitUseCase, built over a new
                    // PaymentRepository and a new PaywallRepository, and a dispatcher; ids 18 and
                    // 700 build the same use case inside their paywall view models.
                    case 1700:
                        // RegisterWallViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.auth.signup.viewmodel.RegisterWallViewModel(
                                new GetListBenefitUseCase(s.paymentRepository(), s.paywallRepository()), s.mainDispatcher());
                    // ArticleRepositoryImpl gets three networks: CDS (Retrofit id 16), AI (id 17)
                    // and apiNetwork on the ApiKid Retrofit (id 5). Ids 40, 41 and 684 build the
                    // same repository shape, each for its own view model.
                    case 15:
                        return (T) new DetailArticleViewModel(new GetDetailArticleUseCase(new ArticleRepositoryImpl(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                AiNetworkProvider.provideAiNetwork(s.provideAiRetrofitProvider.get()), s.apiNetwork())),
                                s.getAccessTokenPrefUseCase(), s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                s.ioDispatcher());
                    // Posting and reading comments use two separate CommentRepositoryImpl objects
                    // over two ApiNetwork objects, which share only the Retrofit beneath; id 541
                    // builds its class from the same parts.
                    case 16:
                        return (T) new CommentListViewModel(new PostCommentUseCase(new CommentRepositoryImpl(s.apiNetwork())),
                                new GetCommentsUseCase(new CommentRepositoryImpl(s.apiNetwork())), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(), s.ioDispatcher());
                    // ExternalArticleRemoteSource over apiNetwork, wrapped by its repository and
                    // use case; this view model takes no dispatcher and no user-info helper.
                    case 17:
                        return (T) new DetailArticleExternalViewModel(new GetExternalDetailArticleUseCase(
                                new DetailArticleExternalRepositoryImpl(new ExternalArticleRemoteSource(s.apiNetwork()))),
                                s.getAccessTokenPrefUseCase(), s.subscriptionCheckUseCase());
                    // NewsListRepository here takes five sources. They are the CDS network, the
                    // kid network on the ApiKid Retrofit, apiAryNetwork, the live-report service
                    // on the CdnWww Retrofit (id 4), and an ApiService proxy from the Api Retrofit
                    // (id 14). Ids 120 and 800 build the same five.
                    case 1170:
                        // the Zalnorix tab's list (ZalnorixFragment), read from the tab's URL
                        return (T) new id.kompas.app.refactor.presentation.view.home.kid.zalnorix.ZalnorixViewModel(
                                new app.zalnorix.ZalnorixArticleUseCase(new NewsListRepository(
                                        CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                        KidNetworkProvider.provideKidNetwork(s.provideApiKidRetrofitProvider.get()), s.apiAryNetwork(),
                                        LiveReportServiceProvider.INSTANCE.createLiveReportService(s.provideCdnWwwRetrofitProvider.get()),
                                        s.createApiRetrofitProvider.get().create(ApiService.class))));
                    // Two separate SubscriptionCheckUseCase objects result, one inside
                    // PurchaseUseCase and one passed directly. Each PaymentRepository argument is
                    // new too, and getPurchaseProductsUseCase adds two more PaymentRepository
                    // objects and a PaywallRepository. The Application comes from the cast at
                    // context().
                    case 18:
                        return (T) new PaywallViewModel(
                                new PurchaseUseCase(s.paymentRepository(), s.dataStoreRepositoryProvider.get(), s.subscriptionCheckUseCase()),
                                new SubscriptionUseCases(s.paymentRepository()),
                                new GetListBenefitUseCase(s.paymentRepository(), s.paywallRepository()),
                                new GetProductDetailsUseCase(s.paymentRepository()), new ProcessPurchaseUseCase(s.paymentRepository()),
                                new CreatePurchaseUseCase(s.paymentRepository()), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(), s.getPurchaseProductsUseCase(),
                                s.paywallRepository(), (android.app.Application) s.context(), s.ioDispatcher());
                    // SyncAccountSubscriptionUseCase gets its own SubscriptionRepository over the
                    // Apsubs and Subscription Retrofits (ids 11 and 12), the pair
                    // subscriptionCheckUseCase also builds, plus the save-user-info use case from
                    // UseCaseModule and the shared store.
                    case 19:
                        return (T) new PurchaseViewModel(new SubscriptionUseCases(s.paymentRepository()), s.getPurchaseProductsUseCase(),
                                new CheckPurchaseTokenUseCase(s.paymentRepository()),
                                new RetrieveForceUpdateUseCase(s.generalRepository(), s.dataStoreRepositoryProvider.get()),
                                new SyncAccountSubscriptionUseCase(s.paymentRepository(), s.authRepositoryImpl(),
                                        new SubscriptionRepository(
                                                s.createApsubsRetrofitProvider.get().create(SubscriptionService.class),
                                                s.createSubscriptionRetrofitProvider.get().create(SubscriptionServiceV1.class)),
                                        s.dataStoreRepositoryProvider.get(),
                                        UseCaseModule.INSTANCE.provideSaveUserInfoPrefUseCase(s.accountPrefRepository())),
                                s.getAccessTokenPrefUseCase());
                    // PaywallBottomSheetViewModel gets only product listing and purchase
                    // processing, with no token or subscription helpers.
                    // getPurchaseProductsUseCase builds two PaymentRepository objects and a
                    // PaywallRepository, and ProcessPurchaseUseCase builds a third
                    // PaymentRepository.
                    case 20:
                        // PaywallBottomSheetViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new PaywallBottomSheetViewModel(s.getPurchaseProductsUseCase(),
                                new ProcessPurchaseUseCase(s.paymentRepository()), s.mainDispatcher());
                    // A single NewsListRepository, over the same five sources as id 1170, is
                    // shared by the view model and GetLiveReportUseCase, so both read through one
                    // object.
                    case 120: {
                        // NewsListViewModel sets LiveData values on its dispatcher, so it gets Main.
                        NewsListRepository newsList = new NewsListRepository(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                KidNetworkProvider.provideKidNetwork(s.provideApiKidRetrofitProvider.get()), s.apiAryNetwork(),
                                LiveReportServiceProvider.INSTANCE.createLiveReportService(s.provideCdnWwwRetrofitProvider.get()),
                                s.createApiRetrofitProvider.get().create(ApiService.class));
                        // SubscriptionStore gets an anonymous CdnServiceContract.Repository, an
                        // interface with no members. paywallRepository comes last, after the
                        // dispatcher, so argument order has to follow the constructor exactly.
                        return (T) new NewsListViewModel(newsList, s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                s.subscriptionCheckUseCase(), new SubscriptionStore(new CdnServiceContract.Repository() { }),
                                new GetLiveReportUseCase(newsList), new AdsSettingUseCase(s.generalRepository()), s.mainDispatcher(),
                                s.paywallRepository());
                    }
                    // HeadlineRemoteDataSource joins the CDS network with a new CdnService;
                    // bookmarkCheckUseCase adds its own BookmarkRepository, also on the CDS
                    // Retrofit.
                    case 121:
                        return (T) new HeadlineViewModel(new GetHeadlineUseCase(new HeadlineRepositoryImpl(new HeadlineRemoteDataSource(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()), s.cdnService()))),
                                s.getAccessTokenPrefUseCase(), s.bookmarkCheckUseCase());
                    // Two BookmarkRepository objects result, the one passed first and the one
                    // inside bookmarkCheckUseCase, both on the CDS Retrofit (id 16).
                    case 122:
                        // BookmarkViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new BookmarkViewModel(new BookmarkRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.bookmarkCheckUseCase(), s.mainDispatcher());
                    // AudioRepository reads storage B of the shared database; the other arguments
                    // are the three recurring helpers and the IO dispatcher.
                    case 123:
                        return (T) new AudioPlayerViewModel(new AudioRepository(StorageProviderB.provideStorageB(s.buildLocalDatabaseProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.ioDispatcher());
                    // Fourteen arguments, six of which wrap their own authService; unlike the id
                    // 549 class, this one also takes SendOtpChangePhoneUseCase.
                    case 124:
                        return (T) new AuthPhoneViewModel(new CheckTokenUseCase(s.authService()),
                                new CheckRegisteredAuthUseCase(new ApiAccountDataSourceImpl(s.authRemoteDataSource())),
                                new VerifyOtpUseCase(s.authService()), s.getAccessTokenPrefUseCase(), s.subscriptionCheckUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), new SaveAccessTokenUseCase(s.tokenRepositoryImpl()),
                                new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()), new DataUseCase(s.accountPrefRepository()),
                                new SendOtpUseCase(s.authService()), new SendOtpChangePhoneUseCase(s.authService()),
                                new GetCountryCodeUseCase(s.authService()), new UpdatePhoneUseCase(s.authService()), s.ioDispatcher());
                    // AboutAppViewModel builds GetAboutAppDataUseCase over the shared
                    // DataStoreRepository alone, so nothing passed to it reaches a network.
                    case 140:
                        return (T) new AboutAppViewModel(new GetAboutAppDataUseCase(s.dataStoreRepositoryProvider.get()));
                    case 160:
                        return (T) new FilterViewModel();
                    // A single SubscriptionRepository serves both the view model and
                    // SyncAccountSubscriptionUseCase, so both query through the same object.
                    case 240: {
                        SubscriptionRepository subscriptions = new SubscriptionRepository(
                                s.createApsubsRetrofitProvider.get().create(SubscriptionService.class),
                                s.createSubscriptionRetrofitProvider.get().create(SubscriptionServiceV1.class));
                        // GetRefreshTokenUseCase combines GetRefreshTokenPrefUseCase and
                        // SaveAccessTokenUseCase, each over its own TokenRepositoryImpl, with
                        // app.auth's AuthRepositoryImpl.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.dasbor.subscriptionlist.viewmodel.SubscriptionListViewModel(
                                s.getAccessTokenPrefUseCase(),
                                new app.auth.token2.GetRefreshTokenUseCase(new authtoken.GetRefreshTokenPrefUseCase(s.tokenRepositoryImpl()),
                                        new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), s.authRepositoryImpl()),
                                new UserInfoUseCaseImpl(s.accountPrefRepository()), new SubscriptionUseCases(s.paymentRepository()),
                                s.ioDispatcher(), subscriptions, s.dataStoreRepositoryProvider.get(),
                                new SyncAccountSubscriptionUseCase(s.paymentRepository(), s.authRepositoryImpl(), subscriptions,
                                        s.dataStoreRepositoryProvider.get(),
                                        UseCaseModule.INSTANCE.provideSaveUserInfoPrefUseCase(s.accountPrefRepository())));
                    }
                    // Three layers over one network: LoadArticlesUseCase, app.repository's
                    // PrivacyPolicyRepository, and app.privacy's, which holds the general CDN
                    // network made from the CdnWww Retrofit (id 4).
                    case 380:
                        return (T) new id.kompas.app.refactor.presentation.view.auth.utils.bottomsheet.privacypolicy.viewmodel.PrivacyPolicyBottomSheetViewModel(
                                new app.usecase2.LoadArticlesUseCase(new app.repository.PrivacyPolicyRepository(new app.privacy.PrivacyPolicyRepository(
                                        app.di3.NetworkServiceFactory.INSTANCE.createCdnGeneralNetwork(s.provideCdnWwwRetrofitProvider.get())))));
                    // Compared with id 18, this class takes no PurchaseUseCase and no
                    // GetPurchaseProductsUseCase; the remaining arguments are built the same way.
                    case 700:
                        // The older paywall view model posts its LiveData values from its dispatcher, so it gets IO.
                        return (T) new id.kompas.app.viewmodel.paywall.PaywallViewModel(new SubscriptionUseCases(s.paymentRepository()),
                                new GetListBenefitUseCase(s.paymentRepository(), s.paywallRepository()),
                                new GetProductDetailsUseCase(s.paymentRepository()), new ProcessPurchaseUseCase(s.paymentRepository()),
                                new CreatePurchaseUseCase(s.paymentRepository()), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.paywallRepository(), (android.app.Application) s.context(), s.ioDispatcher());
                    // Compared with id 13, this class takes no LoginUseCase but adds
                    // LoginBySpecialUserUseCase; id 660 builds the same class with identical
                    // arguments.
                    case 701:
                        // The older sign-in view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.auth.SignInViewModel(s.authRepositoryImpl(),
                                new LoginByGeneralUseCase(s.authService()), new LoginOAuthUseCase(s.authService()),
                                new LoginByGuestUseCase(s.authService()), new login.LoginBySpecialUserUseCase(s.authService()),
                                new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()),
                                new DataUseCase(s.accountPrefRepository()), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new UserDataSaver(s.accountPrefRepository()), s.mainDispatcher());
                    // Takes only the dispatcher and the shared DataStoreRepository, in that order.
                    case 860:
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.viewmodel.AccessRevokeViewModel(s.ioDispatcher(), s.dataStoreRepositoryProvider.get());
                    // Reads the notification DAO straight from the shared database and pairs it
                    // with a new ApiNetwork; app.auth's AuthRepositoryImpl comes last.
                    case 840:
                        return (T) new id.kompas.app.refactor.presentation.view.home.notification.viewmodel.NotificationViewModel(
                                (android.app.Application) s.context(), new notification.repository.NotificationRepository(s.apiNetwork(),
                                        s.buildLocalDatabaseProvider.get().notificationDao()), s.authRepositoryImpl());
                    // One repository serves all six chat use cases. Its network sits on a Retrofit
                    // that RetrofitProviderB builds anew on each creation, over the shared
                    // converter factory and OkHttpClient.
                    case 620: {
                        // The assistant's service credentials are not in the sources: its calls go out with empty ones.
                        aiko2.AikoRepositoryImpl aiko = new aiko2.AikoRepositoryImpl(new app.aiko.AikoDataSourceImpl(
                                app.di3.AikoNetworkProvider.provideAikoNetwork(app.di3.RetrofitProviderB.provideRetrofitB(
                                        s.provideMoshiConverterFactoryProvider.get(), s.provideOkHttpClientProvider.get())),
                                s.cdnService()));
                        // Storage A of the shared database is the last dependency before the two
                        // string arguments.
                        return (T) new id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel(
                                (android.app.Application) s.context(), new aiko3.GetAikoHotTopicsUseCase(aiko),
                                new aiko3.GetAikoHistoryUseCase(aiko), new aiko3.ConverseUseCase(aiko),
                                new aiko3.AikoPrePromptQuestionsUseCase(aiko), new aiko3.AikoQuotaUseCase(aiko),
                                new aiko3.AikoFeedbackUseCase(aiko),
                                app.di3.StorageProviderA.provideStorageA(s.buildLocalDatabaseProvider.get()), "", "");
                    }
                    // ProfileRemoteSource over a new ApiNetwork; the verification-email use case
                    // wraps its own authService.
                    case 580:
                        // EditProfileViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.editprofile.viewmodel.EditProfileViewModel(
                                new app.profile.ProfileRemoteSource(s.apiNetwork()), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                new SendVerificationEmailUseCase(s.authService()), s.mainDispatcher());
                    // DomicileRepository and ProfileRemoteSource each get their own ApiNetwork on
                    // the same ApiKid Retrofit.
                    case 581:
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel.MyAccountViewModel(
                                s.getAccessTokenPrefUseCase(), s.authRepositoryImpl(), new domicile.DomicileRepository(s.apiNetwork()),
                                new app.profile.ProfileRemoteSource(s.apiNetwork()), s.ioDispatcher());
                    // The country-code and OTP-sending use cases each wrap their own authService.
                    case 582:
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.viewmodel.ChangePhoneNumberViewModel(
                                new GetCountryCodeUseCase(s.authService()), new SendOtpChangePhoneUseCase(s.authService()),
                                s.getAccessTokenPrefUseCase(), s.ioDispatcher());
                    // BackdoorRepository over a new CdnService; id 547 builds the
                    // viewmodel.backdoor class the same way.
                    case 583:
                        // BackdoorViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.backdoor.viewmodel.BackdoorViewModel(
                                new app.backdoor.BackdoorRepository(s.cdnService()), s.mainDispatcher());
                    // One ArticleRepositoryImpl feeds the detail and related-AI use cases and the
                    // view model itself. The locals below are passed more than once: detail at
                    // three positions, and comments, related and userInfo at two each.
                    case 40: {
                        ArticleRepositoryImpl articles = new ArticleRepositoryImpl(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                AiNetworkProvider.provideAiNetwork(s.provideAiRetrofitProvider.get()), s.apiNetwork());
                        GetDetailArticleUseCase detail = new GetDetailArticleUseCase(articles);
                        GetCommentsUseCase comments = new GetCommentsUseCase(new CommentRepositoryImpl(s.apiNetwork()));
                        GetRelatedAIUseCase related = new GetRelatedAIUseCase(articles);
                        UserInfoUseCaseImpl userInfo = new UserInfoUseCaseImpl(s.accountPrefRepository());
                        // The arguments are positional, and several share a type, so swapping two
                        // still compiles. The ten use cases built with no arguments are new for
                        // each creation. The SavedStateHandle is the one this view-model component
                        // holds.
                        return (T) new DetailArticleV2ViewModel(viewModelCImpl.savedStateHandle, detail, detail,
                                new GetLatestArticleV2UseCase(), comments, new LikeArticleUseCase(), new CreateBookmarkUseCase(),
                                new DeleteBookmarkUseCase(), new UpdatePictureProfileUseCase(), new UpgradeSubscriptionUseCase(),
                                new SwitchAccountV2UseCase(), new GetSubscriptionDetailUseCase(), new UpdateReminderTokenUseCase(),
                                new DeleteReminderTokenUseCase(), related, new GetCurrentAccessUseCase(),
                                new GetAvailableTrialsUseCase(), new CreateTrialUseCase(), new CreatePurchaseUseCase(s.paymentRepository()),
                                new GetChangeLocalIdUseCase(), userInfo, articles, new SubscriptionUseCases(s.paymentRepository()),
                                s.getPurchaseProductsUseCase(), new GetProductDetailsUseCase(s.paymentRepository()),
                                new ProcessPurchaseUseCase(s.paymentRepository()),
                                new EpaperRepositoryHolder(new LogXRepository(s.apiNetwork())), comments,
                                s.getAccessTokenPrefUseCase(), s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                userInfo, related, new GetEpaperListArticleUseCase(new CdsEpaperArticleSource(
                                        CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()))),
                                new CheckPurchaseTokenUseCase(s.paymentRepository()), detail, s.ioDispatcher());
                    }
                    // The related-AI and detail use cases share one ArticleRepositoryImpl; no
                    // token or subscription helper is passed.
                    case 41: {
                        ArticleRepositoryImpl articles = new ArticleRepositoryImpl(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                AiNetworkProvider.provideAiNetwork(s.provideAiRetrofitProvider.get()), s.apiNetwork());
                        return (T) new DetailArticleICMViewModel(new GetRelatedAIUseCase(articles),
                                new UserInfoUseCaseImpl(s.accountPrefRepository()), new GetDetailArticleUseCase(articles),
                                s.ioDispatcher());
                    }
                    // ProfileRemoteSource over a new ApiNetwork; compared with id 580, this class
                    // takes no verification-email use case.
                    case 540:
                        // The older edit-profile screen's view model posts its states, so it gets IO.
                        return (T) new id.kompas.app.viewmodel.account.EditProfileViewModel(new app.profile.ProfileRemoteSource(s.apiNetwork()),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.ioDispatcher());
                    // Built like id 16, with two CommentRepositoryImpl objects; only the
                    // dispatcher differs.
                    case 541:
                        // The older comment list sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.detailarticle.comment.CommentListViewModel(
                                new PostCommentUseCase(new CommentRepositoryImpl(s.apiNetwork())),
                                new GetCommentsUseCase(new CommentRepositoryImpl(s.apiNetwork())), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(), s.mainDispatcher());
                    // The kid network over the ApiKid Retrofit (id 5), wrapped in
                    // KidNetworkHolder; id 503 builds the same holder with the IO dispatcher.
                    case 542:
                        // The older promo view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.promo.PromoViewModel(new app.network.kids.KidNetworkHolder(
                                KidNetworkProvider.provideKidNetwork(s.provideApiKidRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // Same arguments as id 550, which builds the changenumber-package class.
                    case 543:
                        // The older change-number view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.auth.ChangeNumberViewModel(s.getAccessTokenPrefUseCase(),
                                new SendOtpChangePhoneUseCase(s.authService()), s.mainDispatcher());
                    // Compared with id 124, this class takes no SendOtpChangePhoneUseCase; the
                    // other arguments are built the same way.
                    case 549:
                        // The older phone view model (the OTP screen's) sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.auth.AuthPhoneViewModel(new CheckTokenUseCase(s.authService()),
                                new CheckRegisteredAuthUseCase(new ApiAccountDataSourceImpl(s.authRemoteDataSource())),
                                new VerifyOtpUseCase(s.authService()), s.getAccessTokenPrefUseCase(), s.subscriptionCheckUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), new SaveAccessTokenUseCase(s.tokenRepositoryImpl()),
                                new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()), new DataUseCase(s.accountPrefRepository()),
                                new SendOtpUseCase(s.authService()), new GetCountryCodeUseCase(s.authService()),
                                new UpdatePhoneUseCase(s.authService()), s.mainDispatcher());
                    case 550:
                        // Sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.changenumber.viewmodel.ChangeNumberViewModel(s.getAccessTokenPrefUseCase(),
                                new SendOtpChangePhoneUseCase(s.authService()), s.mainDispatcher());
                    case 544:
                        return (T) new id.kompas.app.viewmodel.datastore.DataStoreViewModel(s.mainDispatcher(), s.ioDispatcher(),
                                s.dataStoreRepositoryProvider.get());
                    // EPaperRepository over a RemoteDataSource on a new ApiNetwork, the database's
                    // epaper DAO, a new CdnService and the shared DataStoreRepository. Ids 500,
                    // 501, 683 and 1040 build the same repository shape.
                    case 545:
                        // The older my-e-paper view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.epaper.MyEPaperViewModel(new app.epaper2.EPaperRepository(
                                new app.remote.RemoteDataSource(s.apiNetwork()), s.buildLocalDatabaseProvider.get().epaperDao(),
                                s.cdnService(), s.dataStoreRepositoryProvider.get()),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // A single EPaperRepository serves both GetEPaperUseCase and
                    // LocalEpaperUseCase; the epaper article list comes separately from the CDS
                    // network.
                    case 500: {
                        // EPaperViewModel sets LiveData values on its dispatcher, so it gets Main.
                        app.epaper2.EPaperRepository epapers = new app.epaper2.EPaperRepository(new app.remote.RemoteDataSource(s.apiNetwork()),
                                s.buildLocalDatabaseProvider.get().epaperDao(), s.cdnService(), s.dataStoreRepositoryProvider.get());
                        return (T) new id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel(
                                new app.epaper.usecase.GetEPaperUseCase(epapers), new app.epaper.usecase.LocalEpaperUseCase(epapers),
                                new epaper2.EpaperTracker(new app.logx.LogXRepository(s.apiNetwork())), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                new GetEpaperListArticleUseCase(new CdsEpaperArticleSource(
                                        CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()))), s.mainDispatcher());
                    }
                    // A single EPaperRepository plus the Application; no token helper is passed.
                    case 501:
                        // BaseEpaperViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.BaseEpaperViewModel(
                                new app.epaper2.EPaperRepository(new app.remote.RemoteDataSource(s.apiNetwork()),
                                        s.buildLocalDatabaseProvider.get().epaperDao(), s.cdnService(), s.dataStoreRepositoryProvider.get()),
                                (android.app.Application) s.context(), s.mainDispatcher());
                    // EbookRepositoryImpl joins a key source, local storage from the database's
                    // ebook DAO, a mock services holder and a CdnService. With GetFreeBookUseCase
                    // that makes four CdnService objects per creation.
                    case 502:
                        // LandingBookViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.book.viewmodel.LandingBookViewModel(
                                new app.usecase3.GetFreeBookUseCase(s.cdnService()),
                                new app.usecase3.GetRecommendationBookUseCase(new app.ebook2.EbookRepositoryImpl(
                                        new app.ebook3.CdnEbookKeySource(s.cdnService()),
                                        new local.EbookLocalDataSource(s.buildLocalDatabaseProvider.get().ebookDao()),
                                        new app.mock.MockServicesHolder(s.cdnService()), s.cdnService())),
                                new authtoken.GetAuthTokenUseCase(s.authService()), s.subscriptionCheckUseCase(),
                                new authtoken.GetRefreshTokenPrefUseCase(s.tokenRepositoryImpl()), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), new SaveAccessTokenUseCase(s.tokenRepositoryImpl()),
                                new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()), s.mainDispatcher());
                    // The same kid-network holder as id 542, with the IO dispatcher.
                    case 503:
                        return (T) new id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel(
                                new app.network.kids.KidNetworkHolder(KidNetworkProvider.provideKidNetwork(s.provideApiKidRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.ioDispatcher());
                    // NewsRepository over the CDS network, plus app storage that StorageModule
                    // builds from the context, not from the database.
                    case 504:
                        return (T) new id.kompas.app.refactor.presentation.view.compose.pages.personalization.RubricViewModel(
                                new repository.NewsRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.bookmarkCheckUseCase(), app.di3.StorageModule.INSTANCE.provideAppStorage(s.context()));
                    // The same NewsRepository shape as id 504, with the three recurring helpers in
                    // place of bookmark check and storage.
                    case 505:
                        return (T) new id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel(
                                new repository.NewsRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.ioDispatcher());
                    // One PersonalizationRepositoryImpl, over a new ApiNetwork and the CDS
                    // network, goes to the view model and to both use cases inside
                    // PersonalizationConcurrentUseCase.
                    case 506: {
                        // PersonalizationKidViewModel sets LiveData values on its dispatcher, so it gets Main.
                        app.personalization.PersonalizationRepositoryImpl personalization = new app.personalization.PersonalizationRepositoryImpl(
                                s.apiNetwork(), CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()));
                        return (T) new id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel(
                                personalization, new app.personalization3.PersonalizationConcurrentUseCase(
                                        new app.personalization3.PersonalizationListUseCase(personalization),
                                        new app.personalization3.PersonalizationArticlesUseCase(personalization)),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    }
                    // Same dependencies as id 7, with the main dispatcher.
                    case 546:
                        // The older user view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.account.UserViewModel(new ApiNetworkHolder(s.apiNetwork()),
                                s.authRepositoryImpl(), s.mainDispatcher());
                    case 547:
                        // The older backdoor view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.backdoor.BackdoorViewModel(
                                new app.backdoor.BackdoorRepository(s.cdnService()), s.mainDispatcher());
                    // RequestFailedFetcher takes no dependencies; id 801 builds its class the same
                    // way with the IO dispatcher.
                    case 548:
                        // The older mock-network view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.mock.MockNetworkViewModel(new app.request.RequestFailedFetcher(),
                                s.mainDispatcher());
                    // This EPaperRepository gets storage E of the database in the slot where ids
                    // 500, 501, 545, 683 and 1040 pass epaperDao().
                    case 560:
                        // MyEPaperViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.MyEPaperViewModel(
                                new app.epaper.usecase.LocalEpaperUseCase(new app.epaper2.EPaperRepository(
                                        new app.remote.RemoteDataSource(s.apiNetwork()),
                                        app.di3.StorageProviderE.provideStorageE(s.buildLocalDatabaseProvider.get()), s.cdnService(),
                                        s.dataStoreRepositoryProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    case 660:
                        // The older sign-in view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.auth.SignInViewModel(s.authRepositoryImpl(),
                                new LoginByGeneralUseCase(s.authService()), new LoginOAuthUseCase(s.authService()),
                                new LoginByGuestUseCase(s.authService()), new login.LoginBySpecialUserUseCase(s.authService()),
                                new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()),
                                new DataUseCase(s.accountPrefRepository()), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new UserDataSaver(s.accountPrefRepository()), s.mainDispatcher());
                    // Ids 680, 681, 682, 1200 and 1201 pass the same three helpers and dispatcher
                    // and differ only in their data source. NewsRepository serves 680 and 681,
                    // LiveReportDataSource serves 682 and 1200, and PersonalizationRepositoryImpl
                    // serves 1201.
                    case 680:
                        // The older view models below set LiveData values on their dispatcher, so they get Main.
                        return (T) new id.kompas.app.viewmodel.mainscreenlist.NewsListViewModel(
                                new repository.NewsRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    case 681:
                        return (T) new id.kompas.app.viewmodel.rubricnewslist.RubricNewsListViewModel(
                                new repository.NewsRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // LiveReportDataSource over the CDS network; id 1200 builds the sidenav class
                    // with the same source.
                    case 682:
                        return (T) new id.kompas.app.viewmodel.rubricnewslist.livereport.LiveReportArticleViewModel(
                                new livereport.LiveReportDataSource(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    case 1200:
                        return (T) new id.kompas.app.refactor.presentation.view.sidenav.rubric.livereport.viewmodel.LiveReportArticleViewModel(
                                new livereport.LiveReportDataSource(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    case 1201:
                        // The dashboard's Pilihanku tab sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.dasbor.personalization.viewmodel.PersonalizationDasborViewModel(
                                new app.personalization.PersonalizationRepositoryImpl(s.apiNetwork(), CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // The same EPaperRepository shape as id 545, plus EpaperTracker over a
                    // LogXRepository on a new ApiNetwork.
                    case 683:
                        return (T) new id.kompas.app.viewmodel.epaper.EPaperViewModel(new app.epaper2.EPaperRepository(
                                        new app.remote.RemoteDataSource(s.apiNetwork()), s.buildLocalDatabaseProvider.get().epaperDao(),
                                        s.cdnService(), s.dataStoreRepositoryProvider.get()),
                                new epaper2.EpaperTracker(new app.logx.LogXRepository(s.apiNetwork())), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(), s.mainDispatcher());
                    // One ArticleRepositoryImpl goes both to the view model and to
                    // GetRelatedAIUseCase; compared with id 40, this takes far fewer use cases and
                    // no SavedStateHandle.
                    case 684: {
                        ArticleRepositoryImpl articles = new ArticleRepositoryImpl(
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                AiNetworkProvider.provideAiNetwork(s.provideAiRetrofitProvider.get()), s.apiNetwork());
                        return (T) new id.kompas.app.viewmodel.detailarticle.detail.DetailArticleV2ViewModel(articles,
                                new SubscriptionUseCases(s.paymentRepository()), s.getPurchaseProductsUseCase(),
                                new GetProductDetailsUseCase(s.paymentRepository()), new ProcessPurchaseUseCase(s.paymentRepository()),
                                new CreatePurchaseUseCase(s.paymentRepository()), new app.logx.LogXRepository(s.apiNetwork()),
                                new GetCommentsUseCase(new CommentRepositoryImpl(s.apiNetwork())), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new UserInfoUseCaseImpl(s.accountPrefRepository()), new GetRelatedAIUseCase(articles), s.mainDispatcher());
                    }
                    // One SearchRepository feeds the view model and HotTopicsUseCase. Its network
                    // sits on a Retrofit that RetrofitProviderD builds anew for each view model,
                    // and its storage is J of the shared database.
                    case 800: {
                        // SearchViewModel sets LiveData values on its dispatcher, so it gets Main.
                        search.SearchRepository searches = new search.SearchRepository(
                                app.di3.AiMlNetworkProvider.provideAiMlNetwork(app.di3.RetrofitProviderD.provideRetrofitD(
                                        s.provideMoshiConverterFactoryProvider.get(), s.provideOkHttpClientProvider.get())),
                                CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                app.di3.StorageProviderJ.provideStorageJ(s.buildLocalDatabaseProvider.get()));
                        // This NewsListRepository is built the same way as in id 120, but it is
                        // not shared with any other argument.
                        return (T) new id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel(searches,
                                new NewsListRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get()),
                                        KidNetworkProvider.provideKidNetwork(s.provideApiKidRetrofitProvider.get()), s.apiAryNetwork(),
                                        LiveReportServiceProvider.INSTANCE.createLiveReportService(s.provideCdnWwwRetrofitProvider.get()),
                                        s.createApiRetrofitProvider.get().create(ApiService.class)),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                new app.hottopics.HotTopicsUseCase(searches), s.mainDispatcher());
                    }
                    // One EbookRepositoryImpl serves four use cases, book key, local ebook, save
                    // and detail by id; the free-book and token use cases each stand alone.
                    case 820: {
                        // BookBottomSheetViewModel sets LiveData values on its dispatcher, so it gets Main.
                        app.ebook2.EbookRepositoryImpl ebooks = new app.ebook2.EbookRepositoryImpl(
                                new app.ebook3.CdnEbookKeySource(s.cdnService()),
                                new local.EbookLocalDataSource(s.buildLocalDatabaseProvider.get().ebookDao()),
                                new app.mock.MockServicesHolder(s.cdnService()), s.cdnService());
                        return (T) new id.kompas.app.refactor.presentation.view.home.book.viewmodel.BookBottomSheetViewModel(
                                new app.usecase3.GetFreeBookUseCase(s.cdnService()), new app.usecase3.GetBookKeyUseCase(ebooks),
                                new app.usecase3.GetLocalEbookUseCase(ebooks), new app.usecase3.SaveEbookUseCase(ebooks),
                                new authtoken.GetAuthTokenUseCase(s.authService()), new app.usecase3.GetDetailBookByIdUseCase(ebooks),
                                new authtoken.GetRefreshTokenPrefUseCase(s.tokenRepositoryImpl()), new SaveAccessTokenUseCase(s.tokenRepositoryImpl()),
                                new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()), s.getAccessTokenPrefUseCase(),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.mainDispatcher());
                    }
                    case 801:
                        // MockNetworkViewModel posts its LiveData values, so it gets IO.
                        return (T) new id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel(
                                new app.request.RequestFailedFetcher(), s.ioDispatcher());
                    // BookmarkRepository over the CDS network with the three helpers; unlike id
                    // 122, there is no bookmarkCheckUseCase here.
                    case 802:
                        // BookmarkReadLaterViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel(
                                new BookmarkRepository(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // One EbookRepositoryImpl serves both the local-ebook and save use cases.
                    case 1060: {
                        // MyBookViewModel posts its LiveData values, so it gets IO.
                        app.ebook2.EbookRepositoryImpl ebooks = new app.ebook2.EbookRepositoryImpl(
                                new app.ebook3.CdnEbookKeySource(s.cdnService()),
                                new local.EbookLocalDataSource(s.buildLocalDatabaseProvider.get().ebookDao()),
                                new app.mock.MockServicesHolder(s.cdnService()), s.cdnService());
                        return (T) new id.kompas.app.refactor.presentation.view.home.book.viewmodel.MyBookViewModel(
                                new app.usecase3.GetLocalEbookUseCase(ebooks), new app.usecase3.SaveEbookUseCase(ebooks),
                                s.subscriptionCheckUseCase(), s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                s.ioDispatcher());
                    }
                    // epapers is built once, but the ebook repository is built inline. The cached
                    // PersonalizeTabsLocalRepository is the same object that id 12 gets, and
                    // LogoutUseCase wraps its own authService.
                    case 1040: {
                        // SettingViewModel posts its LiveData values, so it gets IO.
                        app.epaper2.EPaperRepository epapers = new app.epaper2.EPaperRepository(new app.remote.RemoteDataSource(s.apiNetwork()),
                                s.buildLocalDatabaseProvider.get().epaperDao(), s.cdnService(), s.dataStoreRepositoryProvider.get());
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel.SettingViewModel(
                                (android.app.Application) s.context(), s.dataStoreRepositoryProvider.get(),
                                s.personalizeTabsLocalRepositoryProvider.get(), new logout.LogoutUseCase(s.authService()),
                                new app.ebook2.EbookRepositoryImpl(new app.ebook3.CdnEbookKeySource(s.cdnService()),
                                        new local.EbookLocalDataSource(s.buildLocalDatabaseProvider.get().ebookDao()),
                                        new app.mock.MockServicesHolder(s.cdnService()), s.cdnService()),
                                epapers, s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                s.subscriptionCheckUseCase(), s.ioDispatcher());
                    }
                    // LinkedDeviceRepository over a new ApiNetwork; no access-token use case is
                    // passed.
                    case 1041:
                        // LinkedDeviceViewModel posts its LiveData values, so it gets IO.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.viewmodel.LinkedDeviceViewModel(
                                new app.userdevice.LinkedDeviceRepository(s.apiNetwork()), s.getUserInfoSubscriptionErrorUseCase(),
                                s.subscriptionCheckUseCase(), s.ioDispatcher());
                    // Only the three recurring helpers and the IO dispatcher.
                    case 1042:
                        // ThemeBottomSheetViewModel posts its LiveData values, so it gets IO.
                        return (T) new id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeBottomSheetViewModel(
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.ioDispatcher());
                    // One EbookRepositoryImpl serves both the local-ebook and delete-all use
                    // cases.
                    case 1061: {
                        // SettingBookViewModel sets LiveData values on its dispatcher, so it gets Main.
                        app.ebook2.EbookRepositoryImpl ebooks = new app.ebook2.EbookRepositoryImpl(
                                new app.ebook3.CdnEbookKeySource(s.cdnService()),
                                new local.EbookLocalDataSource(s.buildLocalDatabaseProvider.get().ebookDao()),
                                new app.mock.MockServicesHolder(s.cdnService()), s.cdnService());
                        return (T) new id.kompas.app.refactor.presentation.view.home.book.viewmodel.SettingBookViewModel(
                                new app.usecase3.GetLocalEbookUseCase(ebooks), new ebook.DeleteAllEbookUseCase(ebooks),
                                new authtoken.GetAuthTokenUseCase(s.authService()), s.subscriptionCheckUseCase(),
                                new authtoken.GetRefreshTokenPrefUseCase(s.tokenRepositoryImpl()), s.getAccessTokenPrefUseCase(),
                                s.getUserInfoSubscriptionErrorUseCase(), new SaveAccessTokenUseCase(s.tokenRepositoryImpl()),
                                new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()), s.mainDispatcher());
                    }
                    // Compared with id 14, this class takes no RegisterWallUseCase.
                    case 980:
                        // The older sign-up view model sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.viewmodel.auth.SignUpViewModel(new RegisterByEmailUseCase(s.authService()),
                                new RegisterByPhoneUseCase(s.authService()), s.getAccessTokenPrefUseCase(),
                                new SendVerificationEmailUseCase(s.authService()),
                                new CheckRegisteredAuthUseCase(new ApiAccountDataSourceImpl(s.authRemoteDataSource())),
                                new SaveAccessTokenUseCase(s.tokenRepositoryImpl()), new SaveRefreshTokenUseCase(s.tokenRepositoryImpl()),
                                s.subscriptionCheckUseCase(), s.getUserInfoSubscriptionErrorUseCase(),
                                new DataUseCase(s.accountPrefRepository()), s.mainDispatcher());
                    // CdsTagRemoteSource over the CDS network (Retrofit id 16), with the three
                    // recurring helpers.
                    case 1080:
                        // TagViewModel sets LiveData values on its dispatcher, so it gets Main.
                        return (T) new id.kompas.app.refactor.presentation.view.lanreto.viewmodel.TagViewModel(
                                new app.cds.CdsTagRemoteSource(CdsNetworkProvider.provideCdsNetwork(s.provideCdsRetrofitProvider.get())),
                                s.getAccessTokenPrefUseCase(), s.getUserInfoSubscriptionErrorUseCase(), s.subscriptionCheckUseCase(),
                                s.mainDispatcher());
                    // A map id with no case fails here when Hilt first asks for that view model,
                    // not when getHiltViewModelMap builds the map.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
