/*
 * One untyped delegate is shared across unrelated roles: a Context for buildComponent, an
 * ICancelToken for onCanceled, and a zzfhp for the zzfis timing callbacks. Which methods can run
 * depends on what delegate holds, because each method casts it. buildComponent wires the
 * datatransport providers into a new TransportComponent, and each factory reads component fields
 * set earlier, so the order of assignments matters. zza and zzb turn a start timestamp into an
 * elapsed duration before forwarding it.
 */
package app.location.api;

import android.content.Context;
import android.os.RemoteException;

import transport.TransportComponent;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.ads.zzfhp;
import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.tasks.OnTokenCanceledListener;

import javax.inject.Provider;

public final class TransportComponentFactory implements OnTokenCanceledListener, zzfis {
    /**
     * Public and mutable, so it can be set after the no-argument constructor, which leaves it
     * null.
     */
    public Object delegate;

    public TransportComponentFactory(Object delegate) {
        this.delegate = delegate;
    }

    public TransportComponent buildComponent() {
        // Dagger's check throws IllegalStateException when the Context is null, and a delegate of
        // any other type throws ClassCastException at the cast.
        Preconditions.checkBuilderRequirement((Context) this.delegate, Context.class);
        Context context = (Context) this.delegate;
        TransportComponent component = new TransportComponent();
        // DoubleCheck.provider memoizes: the first get creates the instance and later gets return
        // that same instance, giving one executor per component. The executor, metadata registry,
        // package name, event store and runtime are wrapped this way; the other providers build a
        // fresh object on each get.
        component.executor = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        Factory<Context> contextFactory = InstanceFactory.create(context);
        component.context = contextFactory;
        // The creation context factory and the registry both use the contextFactory instance that
        // was just assigned to component.context.
        MetadataBackendRegistry_Factory metadataBackendRegistryProvider = MetadataBackendRegistry_Factory.create(component.context, CreationContextFactory_Factory.create(contextFactory, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create()));
        component.metadataBackendRegistry = DoubleCheck.provider(metadataBackendRegistryProvider);
        component.schemaManager = SchemaManager_Factory.create(component.context, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
        component.packageName = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(component.context));
        // Must follow the schemaManager and packageName assignments, because the factory captures
        // those field values now; reading them any earlier would capture null.
        component.eventStore = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), component.schemaManager, component.packageName));
        SchedulingConfigModule_ConfigFactory schedulingConfigModuleConfigFactory = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
        // The event store is cast to the raw Provider type, and since the same memoized store is
        // passed, the scheduler shares it.
        SchedulingModule_WorkSchedulerFactory schedulingModuleWorkSchedulerFactory = SchedulingModule_WorkSchedulerFactory.create(component.context, (Provider) component.eventStore, schedulingConfigModuleConfigFactory, TimeModule_UptimeClockFactory.create());
        component.workScheduler = schedulingModuleWorkSchedulerFactory;
        // The single event store provider fills two parameter slots here, so both refer to one
        // instance.
        DefaultScheduler_Factory defaultSchedulerProvider = DefaultScheduler_Factory.create(component.executor, (Provider) component.metadataBackendRegistry, schedulingModuleWorkSchedulerFactory, (Provider) component.eventStore, (Provider) component.eventStore);
        component.defaultScheduler = defaultSchedulerProvider;
        // Reads the executor, registry, event store and workScheduler, all assigned above; the
        // event store again fills several slots.
        Uploader_Factory uploaderProvider = Uploader_Factory.create((Provider) component.context, (Provider) component.metadataBackendRegistry, (Provider) component.eventStore, component.workScheduler, component.executor, (Provider) component.eventStore, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) component.eventStore);
        component.uploader = uploaderProvider;
        WorkInitializer_Factory workInitializerProvider = WorkInitializer_Factory.create(component.executor, (Provider) component.eventStore, component.workScheduler, (Provider) component.eventStore);
        component.workInitializer = workInitializerProvider;
        // Built last because it consumes the defaultScheduler, uploader and work initializer
        // providers.
        component.transportRuntime = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) component.defaultScheduler, uploaderProvider, workInitializerProvider));
        return component;
    }

    /**
     * A RemoteException from the token's cancel call is swallowed, so cancellation never throws
     * back into the tasks framework.
     */
    @Override
    public final void onCanceled() {
        try {
            ((ICancelToken) this.delegate).cancel();
        } catch (RemoteException e) {
        }
    }

    /**
     * Reports elapsed time rather than the start time: with a start of 1000 and a current time of
     * 1500, zzd receives 500. System.currentTimeMillis is wall-clock time, so the start value must
     * come from the same clock.
     */
    @Override
    public final void zza(int loadErrorCode, long loadStartTimeMs) {
        ((zzfhp) this.delegate).zzd(loadErrorCode, System.currentTimeMillis() - loadStartTimeMs);
    }

    /**
     * Uses the same elapsed-time computation as zza and also forwards the redirect URL unchanged
     * to zze.
     */
    @Override
    public final void zzb(int loadErrorCode, long loadStartTimeMs, String redirectURL) {
        ((zzfhp) this.delegate).zze(loadErrorCode, System.currentTimeMillis() - loadStartTimeMs, redirectURL);
    }

    public TransportComponentFactory() {
    }
}
