package koinapp

import app.di.AppModuleConfig
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app-level declaration (app.di.AppModuleConfig) as a Koin module.
 */
class AppModuleDeclaration {
    /**
     * Built when the instance is created, from a new AppModuleConfig.
     */
    val module: Module = module(moduleDeclaration = AppModuleConfig())
}
