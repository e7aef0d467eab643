/*
 * Builds use case instances from repositories passed in by the caller. Each function constructs a
 * new object on every call, and the object holds no state between calls.
 */
package app.di2

import app.auth.AuthRepository
import app.data.source.LocalDataSource
import app.datastore.AppDataStore
import app.subscription.api.SubscriptionApi
import app.subscription2.SaveSubscriptionCheckPreferences
import app.subscription2.SyncAccountSubscriptionUseCase
import billing.BillingDataSource
import usecase.UserDataSaver
import usecase.UserInfoUseCase
import usecase.UserInfoUseCaseImpl

/**
 * Module providing the use case instances.
 */
object UseCaseModule {

  /**
   * Returns a UserInfoUseCaseImpl, typed as UserInfoUseCase, that wraps the given LocalDataSource.
   */
  fun provideUserPrefRepository(repository: LocalDataSource): UserInfoUseCase =
    UserInfoUseCaseImpl(repository = repository)

  /**
   * Returns a UserDataSaver over the LocalDataSource. provideUserInfoUseCase takes this result as
   * its saveUserInfoPrefUseCase, so it must be built first.
   */
  fun provideSaveUserInfoPrefUseCase(repository: LocalDataSource): SaveSubscriptionCheckPreferences =
    UserDataSaver(repository = repository)

  /**
   * Provides an instance of [SyncAccountSubscriptionUseCase] configured with the required repositories and
   * preference saver.
   */
  fun provideUserInfoUseCase(
      paymentRepository: BillingDataSource,
      signInRepository: AuthRepository,
      subscriptionRepository: SubscriptionApi,
      dataStoreRepository: AppDataStore,
      saveUserInfoPrefUseCase: SaveSubscriptionCheckPreferences,
    ): SyncAccountSubscriptionUseCase = SyncAccountSubscriptionUseCase(
    paymentRepository = paymentRepository,
    signInRepository = signInRepository,
    subscriptionRepository = subscriptionRepository,
    dataStoreRepository = dataStoreRepository,
    saveUserInfoPrefUseCase = saveUserInfoPrefUseCase
  )

}
