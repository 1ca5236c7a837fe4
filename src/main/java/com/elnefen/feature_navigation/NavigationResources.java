/*
 * Empty final class that declares no fields, methods or nested resource groups.
 */
package com.elnefen.feature_navigation;

public final class NavigationResources {
}
