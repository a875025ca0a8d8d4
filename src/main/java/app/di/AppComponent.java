/*
 * Builds the whole object graph once, inside the constructor. Values supplied by the caller are
 * wrapped in InstanceFactory, and a few providers are wrapped through Providers.create into
 * LazyProvider fields. The application and payment configuration feed the terminal factory and
 * session repository, then the collection use case. From there the graph reaches the start and
 * result handlers, whose set feeds the registry and, last, the tap-to-add view model factory. A
 * DelegateFactory breaks the one cycle in the graph.
 */
package app.di;

import analytics.AnalyticsTracker;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import appinfo.AppInfoProvider;

import collection.CombinedProvider;
import collection.CompositeProvider;
import collection.DelegateCallbackProvider;
import collection.HostProvider;
import collection.WrappedProvider;

import coroutine.Dispatcher;

import event.Event;

import finder.ViewFinder;

import holders.RegistryHolder;

import inject.DelegateFactory;
import inject.InstanceFactory;
import inject.LazyProvider;
import inject.Providers;
import inject.SetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

import module.ContextProvider;
import module.CoreModule;
import module.TrackerProvider;

import registry.LoggerFactory;
import registry.RegistryFactory;

import resources.ResourceProvider;

import result.ResultHandler;

import start.StartHandler;

import tapfactory.TapToAddFactory;

import terminal.TerminalFactory;

import viewmodel.LauncherProvider;
import viewmodel.SharedHandlerState;
import viewmodel.ViewModelArgsProvider;
import viewmodel.ViewModelFactory;

import app.wiring.AnalyticsFactory;

// 依赖图：按依赖顺序依次构造各提供者
public final class AppComponent {

    public final AppComponent self = this;
    /**
     * Set as a field initializer, so it exists before the constructor body hands it to
     * compositeProvider, the sourceHolder delegate and the view model factory provider.
     */
    public final LazyProvider<Dispatcher> ioContext = Providers.create(ServiceFactory.InstanceHolder.INSTANCE);
    public final InstanceFactory config;
    public final LazyProvider<AnalyticsTracker> analyticsFactory;
    public final LazyProvider<CoroutineContext> workContext;
    public final CombinedProvider combinedProvider;
    public final InstanceFactory applicationHolder;
    /**
     * AppProvider of kind 0, which returns the Application. configProvider, dataSourceFactory,
     * sessionRepository and resourceProvider all take it.
     */
    public final AppProvider handlerRegistry;
    /**
     * Kind 0 ConfigProvider, which returns the PaymentConfiguration singleton and restores it from
     * preferences when it is unset.
     */
    public final ConfigProvider configProvider;
    public final ElementProvider elementProvider;
    public final InstanceFactory permittedSet;
    public final AnalyticsFactory dataSourceFactory;
    public final TerminalFactory terminalFactory;
    public final SessionRepository sessionRepository;
    public final TapToAddFactory tapToAddFactory;
    public final CollectionUseCase collectionUseCase;
    public final DelegateFactory sourceHolder;
    public final LoggerFactory logger;
    public final LazyProvider<RegistryHolder> registry;
    public final StartHandler startHandler;
    public final ResultHandler resultHandler;
    public final RegistryFactory handlerRegistry1;
    public final LazyProvider<ViewModelFactory> tapToAddViewModelFactory;

    public AppComponent(CoreModule coreModule, ViewFinder viewFinder, Event event, Host host, String identifier, Set<String> permitted, Application application, SavedStateHandle savedStateHandle) {
        // Holds the Event; both hostProvider and compositeProvider read from it.
        this.config = InstanceFactory.create(event);
        // Supplies Boolean.FALSE as the second input to TrackerProvider.
        FalseFactory falseFactory = FalseFactory.InstanceHolder.INSTANCE;
        this.analyticsFactory = Providers.create(new TrackerProvider(coreModule, falseFactory));
        this.workContext = Providers.create(new ContextProvider(0, viewFinder));
        this.combinedProvider = new CombinedProvider(analyticsFactory, workContext, 1);
        this.applicationHolder = InstanceFactory.create(application);
        this.handlerRegistry = new AppProvider(applicationHolder, 0);
        this.configProvider = new ConfigProvider(this.handlerRegistry, 0);
        this.elementProvider = new ElementProvider(configProvider);
        this.permittedSet = InstanceFactory.create(permitted);
        this.dataSourceFactory = new AnalyticsFactory(this.handlerRegistry, this.elementProvider, permittedSet, 0);
        this.terminalFactory = new TerminalFactory(combinedProvider, dataSourceFactory, 1);
        this.sessionRepository = new SessionRepository(this.terminalFactory, this.handlerRegistry, workContext);
        // widgetFactory and the collector pieces below are locals. Only the objects built from
        // them are kept in fields.
        MultiFactory widgetFactory = new MultiFactory(configProvider, 0);
        this.tapToAddFactory = new TapToAddFactory(this.elementProvider, widgetFactory);
        InstanceFactory identifierHolder = InstanceFactory.create(identifier);
        CollectionCallbackFactory callbackFactory = new CollectionCallbackFactory(identifierHolder, 0);
        CollectorProvider collectorProvider = new CollectorProvider(this.terminalFactory, tapToAddFactory, callbackFactory);
        this.collectionUseCase = new CollectionUseCase(sessionRepository, this.terminalFactory, collectorProvider);
        // Created without a delegate so that callbackProvider and compositeProvider, which both
        // take it, can be built first. The delegate set below wraps compositeProvider itself,
        // which closes the cycle. It therefore has to be assigned after those two exist.
        this.sourceHolder = new DelegateFactory<>();
        InstanceFactory hostHolder = InstanceFactory.create(host);
        HostProvider hostProvider = new HostProvider(hostHolder, config);
        DelegateCallbackProvider callbackProvider = new DelegateCallbackProvider(this.sourceHolder, hostProvider);
        CompositeProvider compositeProvider = new CompositeProvider(config, ioContext, collectionUseCase, callbackProvider, this.sourceHolder);
        WrappedProvider wrappedProvider = new WrappedProvider(compositeProvider);
        DelegateFactory.setDelegate(this.sourceHolder, Providers.create(new CombinedProvider(ioContext, wrappedProvider, 0)));
        this.logger = new LoggerFactory(applicationHolder, 2);
        this.registry = Providers.create(Registry.InstanceHolder.INSTANCE);
        AnalyticsFactory trackerFactory = new AnalyticsFactory(combinedProvider, dataSourceFactory, this.registry, 1);
        AppInfoProvider appInfoProvider = new AppInfoProvider(0, applicationHolder);
        // One SharedHandlerState instance goes to both the start handler and the result handler,
        // so the two hold the same object.
        SharedHandlerState sharedState = new SharedHandlerState();
        this.startHandler = new StartHandler(this.terminalFactory, logger, workContext, trackerFactory, this.elementProvider, permittedSet, appInfoProvider, sharedState);
        this.resultHandler = new ResultHandler(this.terminalFactory, this.elementProvider, permittedSet, sharedState);
        int setMarker = SetFactory.marker;
        // Sized for exactly the two handlers added next: start first, then result.
        List handlers = new ArrayList<>(2);
        List emptyHandlers = Collections.emptyList();
        handlers.add(startHandler);
        handlers.add(resultHandler);
        SetFactory setFactory = new SetFactory<>(handlers, emptyHandlers);
        this.handlerRegistry1 = new RegistryFactory(setFactory, 2);
        InstanceFactory savedStateHolder = InstanceFactory.create(savedStateHandle);
        ResourceProvider resourceProvider = new ResourceProvider(this.handlerRegistry, workContext);
        LauncherProvider launcherProvider = new LauncherProvider(resourceProvider, 0);
        ViewModelArgsProvider argsProvider = new ViewModelArgsProvider(handlerRegistry1, savedStateHolder, this.terminalFactory, workContext, analyticsFactory, launcherProvider);
        // Last step. The args provider gathers the registry, saved state, terminal, work context,
        // analytics and launcher providers, and the view model factory is created from it and
        // ioContext.
        this.tapToAddViewModelFactory = Providers.create(new ViewModelFactoryProvider(argsProvider, ioContext));
    }
}
