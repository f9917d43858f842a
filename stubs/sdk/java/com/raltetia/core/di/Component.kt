package com.raltetia.core.di

/*
 * The ads SDK's own small dependency container (its modules, components and LazyInstanceHolder are in
 * src/main/java; these are their base types): a module maps a type and optional name to a
 * factory; a component asks its modules, then its parents (findInParentComponentsRecursively).
 */

fun interface Factory<out T> {
    fun get(component: Component): T
}

open class Component(
    val modules: List<Module>,
    parents: List<Component> = emptyList(),
) {
    val parentComponents: List<Component> = parents

    fun <T> getOrNull(type: Class<T>, name: String? = null): T? {
        val factory = modules.firstNotNullOfOrNull { it.get(type, name) }
            ?: findInParentComponentsRecursively(parentComponents, type, name)
        return factory?.get(this)
    }

    fun <T> get(type: Class<T>, name: String? = null): T =
        getOrNull(type, name) ?: error("No binding for ${type.name}${name?.let { " ($it)" } ?: ""}")

    inline fun <reified T> get(name: String? = null): T = get(T::class.java, name)
}

open class Module {
    private val factories = HashMap<Pair<Class<*>, String?>, Factory<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>, name: String?): Factory<T>? = factories[type to name] as Factory<T>?

    fun <T> provide(type: Class<T>, factory: Factory<T>, name: String? = null) {
        factories[type to name] = factory
    }

    /** Asking for [T] runs [create] each time (DataModule binds its interfaces to their Impl this way). */
    inline fun <reified T> provide(name: String? = null, noinline create: (Component) -> T) =
        provide(T::class.java, Factory { create(it) }, name)

    /** One instance for the module's lifetime, made on first use (a provider may give none: [Component.getOrNull] is then null). */
    @Suppress("UNCHECKED_CAST")
    fun <T> provideModuleScoped(type: Class<T>, name: String? = null, create: Component.() -> T?) {
        val holder = LazyInstanceHolder(Factory { it.create() as T })
        provide(type, Factory { holder.getInstance(it) }, name)
    }

    inline fun <reified T> provideModuleScoped(name: String? = null, noinline create: Component.() -> T) =
        provideModuleScoped(T::class.java, name, create)

    /** Asking for [I] gives the component's [Impl]. */
    inline fun <reified I, reified Impl : I> bind() =
        provide(I::class.java, Factory<I> { it.get(Impl::class.java) })
}

/** LazyInstanceHolder's mark for an instance not made yet. */
internal object UNINITIALIZED
