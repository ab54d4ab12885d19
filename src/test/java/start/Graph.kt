package start

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.ParameterizedType
import javax.inject.Provider

/** What the app's own Hilt graph provides: the singleton component's provider of a type, as its injections use it. */
object Graph {
    inline fun <reified T> provide(app: Application): T = provide(app, T::class.java)

    fun <T> provide(app: Application, type: Class<T>): T {
        val component = (app as GeneratedComponentManager<*>).generatedComponent()!!
        val field = component.javaClass.declaredFields.first { f ->
            (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() == type
        }
        field.isAccessible = true
        return type.cast((field.get(component) as Provider<*>).get())
    }
}
