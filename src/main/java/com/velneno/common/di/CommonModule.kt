package com.velneno.common.di

import android.content.Context
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.services.CommonNoAuthRemoteService
import com.velneno.common.data.remote.util.HeaderAuthorizationInterceptor
import com.velneno.common.data.remote.util.HeaderDeviceInfoInterceptor
import com.velneno.common.data.remote.util.HeaderFirebaseInstallationInterceptor
import com.velneno.common.data.remote.util.RefreshTokenAuthenticator
import com.velneno.common.data.remote.util.ResourceCallAdapterFactory
import com.datadog.android.log.Logger
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Installed in SingletonComponent, so anything it provides lives for the whole application.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    /** Arguments go in main, IO, default order. */
    @Provides
    @Singleton
    fun provideAppDispatchers(): AppDispatchers =
        AppDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)

    /**
     * serializeNulls writes null fields as JSON null instead of dropping them.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson().newBuilder().serializeNulls().create()

    /**
     * HEADERS logs the lines and headers of every request and response passing through this
     * interceptor, with the bearer token redacted; bodies (tokens among them) are not logged.
     */
    @Provides
    fun provideHttpLogging(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }

    @Provides
    fun provideHeaderDeviceInfoInterceptor(@ApplicationContext context: Context): HeaderDeviceInfoInterceptor =
        HeaderDeviceInfoInterceptor(context)

    /** Renews the access token through the no-auth service when a call comes back 401. */
    @Provides
    fun provideRefreshTokenAuthenticator(remoteService: CommonNoAuthRemoteService): RefreshTokenAuthenticator =
        RefreshTokenAuthenticator(remoteService)

    /**
     * The client of the main API: bearer token, device info and installation id headers, logging
     * last so it shows them all; a 401 goes through the authenticator.
     */
    @Provides
    @Singleton
    @AuthInterceptorRemoteService
    fun provideClient(
        deviceInfoInterceptor: HeaderDeviceInfoInterceptor,
        logging: HttpLoggingInterceptor,
        authenticator: RefreshTokenAuthenticator,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderAuthorizationInterceptor())
        .addInterceptor(deviceInfoInterceptor)
        .addInterceptor(HeaderFirebaseInstallationInterceptor())
        .addInterceptor(logging)
        .authenticator(authenticator)
        .build()

    /** Same headers without the bearer token; used to renew tokens, so it has no authenticator. */
    @Provides
    @Singleton
    @NoAuthInterceptorRemoteService
    fun provideNoAuthClient(
        deviceInfoInterceptor: HeaderDeviceInfoInterceptor,
        logging: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(deviceInfoInterceptor)
        .addInterceptor(HeaderFirebaseInstallationInterceptor())
        .addInterceptor(logging)
        .build()

    /** The versioned main API (R.string.api_base_url). */
    @Provides
    @Singleton
    @AuthInterceptorRemoteService
    fun provideRetrofitAuthorization(
        @ApplicationContext context: Context,
        @AuthInterceptorRemoteService client: OkHttpClient,
        gson: Gson,
    ): Retrofit = buildRetrofit(context.getString(R.string.api_base_url), client, gson)

    /** The versioned main API without a token, for the token refresh. */
    @Provides
    @Singleton
    @NoAuthInterceptorRemoteService
    fun provideRetrofitNoAuthorization(
        @ApplicationContext context: Context,
        @NoAuthInterceptorRemoteService client: OkHttpClient,
        gson: Gson,
    ): Retrofit = buildRetrofit(context.getString(R.string.api_base_url), client, gson)

    /** The server root (R.string.api_no_version_base_url), where /health lives. */
    @Provides
    @Singleton
    @AuthInterceptorNoVersionRemoteService
    fun provideRetrofitNoVersionAuthorization(
        @ApplicationContext context: Context,
        @AuthInterceptorRemoteService client: OkHttpClient,
        gson: Gson,
    ): Retrofit = buildRetrofit(context.getString(R.string.api_no_version_base_url), client, gson)

    /**
     * Each call builds a new Logger, since nothing keeps an instance. Network info is attached to
     * every entry.
     */
    @Provides
    fun providesDataDogLogger(): Logger =
        Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setName("DdLogs")
            .setService("velneno-android")
            .build()
}

/**
 * A Retrofit for [baseUrl] whose services return Resource<T>: the call adapter turns each HTTP
 * result into one.
 */
fun buildRetrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(ResourceCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
