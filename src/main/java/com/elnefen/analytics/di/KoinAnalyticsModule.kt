package com.elnefen.analytics.di

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

@Suppress("UNCHECKED_CAST")
@JvmField
val koinAnalyticsModule: Module = module(moduleDeclaration = AnalyticsModuleInitializer(0) as ModuleDeclaration)

/**
 * Returns the same module instance on every call, so its declarations are built once, when
 * koinAnalyticsModule first initializes.
 */
fun getKoinAnalyticsModule(): Module {
    return koinAnalyticsModule
}
