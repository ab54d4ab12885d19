/*
 * Builds two singleton Retrofit instances for the two bot base URLs from one shared no-auth
 * OkHttpClient and Gson, and tells them apart only by qualifier. Each service provider asks for
 * the Retrofit with the same qualifier and creates its interface from it. The service providers
 * are unscoped, so each injection calls create() again on the same singleton Retrofit.
 */
package com.velneno.community_bot.data.di

import android.content.Context
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.di.DiscordBotRemoteServiceQualifier
import com.velneno.common.di.NoAuthInterceptorRemoteService
import com.velneno.common.di.RedditBotRemoteServiceQualifier
import com.velneno.common.di.buildRetrofit
import com.velneno.community_bot.data.remote.services.DiscordBotRemoteService
import com.velneno.community_bot.data.remote.services.RedditBotRemoteService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

/**
 * The Discord and Reddit bots live on their own hosts (R.string.discord_bot_base_url and
 * R.string.reddit_bot_base_url); they get the app's headers but not its bearer token.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommunityBotRemoteModule {

    /**
     * Both providers return Retrofit, so this qualifier is the only thing that keeps the Discord
     * instance apart from the Reddit one.
     */
    @Provides
    @Singleton
    @DiscordBotRemoteServiceQualifier
    fun provideRetrofitDiscordBot(
        @ApplicationContext context: Context,
        @NoAuthInterceptorRemoteService client: OkHttpClient,
        gson: Gson,
    ): Retrofit = buildRetrofit(context.getString(R.string.discord_bot_base_url), client, gson)

    /**
     * Uses the same client and Gson as the Discord Retrofit; only the base URL string read from
     * resources differs.
     */
    @Provides
    @Singleton
    @RedditBotRemoteServiceQualifier
    fun provideRetrofitRedditBot(
        @ApplicationContext context: Context,
        @NoAuthInterceptorRemoteService client: OkHttpClient,
        gson: Gson,
    ): Retrofit = buildRetrofit(context.getString(R.string.reddit_bot_base_url), client, gson)

    /**
     * create() takes the interface from the declared return type, and the Discord qualifier makes
     * its calls go to the Discord host.
     */
    @Provides
    fun provideDiscordBotRemoteService(@DiscordBotRemoteServiceQualifier retrofit: Retrofit): DiscordBotRemoteService =
        retrofit.create()

    /**
     * The qualifier must match the Reddit Retrofit; the Discord one would send these calls to the
     * Discord host.
     */
    @Provides
    fun provideRedditBotRemoteService(@RedditBotRemoteServiceQualifier retrofit: Retrofit): RedditBotRemoteService =
        retrofit.create()
}
