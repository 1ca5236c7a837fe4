package com.elnefen.analytics.di

// The module declarations name these definition classes; each is the shared, index-selected
// class whose branch at the index passed builds that type.

// Index 0 (AnalyticsModuleInitializer)
typealias DimensionsMapperDefinitionFactory = MainFeatureDefinitions
typealias FirebaseManagerDefinitionFactory = VideoDefinitionsFactory
typealias GlobalManagerDefinitionFactory = OnLiveDefinitions
typealias BrazeManagerDefinitionFactory = NewsSearchDefinitions
typealias AnalyticsIdStoreDefinitionFactory = SelectedIdAndEpgKoinDefinitions
typealias DmaStoreDefinitionFactory = DmaAndShowsKoinDefinitions

// Index 3 (StationSelectionKoinModule)
typealias DeviceAdIdDefinition = ManagerDefinitionFactory
typealias IPDiscoveryMapperDefinition = HandlerDefinitionFactory
typealias IPDiscoveryConfigRepositoryDefinition = ServiceDefinitionFactory
/**
 * Same class as DimensionsMapperDefinitionFactory; only the index passed selects the branch.
 */
typealias GetIPDiscoveryInfoDefinition = MainFeatureDefinitions
/**
 * Same class as FirebaseManagerDefinitionFactory; the index alone tells them apart.
 */
typealias IPDiscoveryDataSourceDefinition = VideoDefinitionsFactory
