/*
 * Builds the navigation Koin module from NavigationModuleDefinition as its declaration block.
 */
package com.elnefen.feature_navigation.di

import navigation.NavigationModuleDefinition
import org.koin.core.module.Module
import org.koin.dsl.module

val featureNavigationModule: Module = module(moduleDeclaration = NavigationModuleDefinition())
