/*
 * Creates card presentations from a class or interface name in one of two ways. If the name is a
 * key in a fixed table, the matching factory class is loaded by name, built with this factory's
 * config, given the same handler, and asked to create the layout under that same name. Otherwise
 * the name is taken as a concrete presentation class and is instantiated through its public
 * no-argument constructor. Every caught reflection failure is logged and ends in a null result
 * instead of an exception.
 */
package tv.belsario.ui.presentations.layouts;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.appinstall.InterstitialLayoutFactory;
import tv.belsario.ui.presentations.appinstall.InterstitialLayouts.InterstitialLayoutType;
import tv.belsario.ui.presentations.card.contracts.launch.LaunchConnectContract;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardFactory;
import tv.belsario.ui.presentations.cards.views.castintroduction.CastIntroductionContract;
import tv.belsario.ui.presentations.cards.views.castintroduction.CastIntroductionFactory;
import tv.belsario.ui.presentations.cards.views.devicestatus.DeviceStatusFactory;
import tv.belsario.ui.presentations.cards.views.findingdevice.FindingDeviceFactory;
import tv.belsario.ui.presentations.cards.views.findingdevice.PresentationListener;
import tv.belsario.ui.presentations.cards.types.pairingintro.PairingIntroContract;
import tv.belsario.ui.presentations.cards.types.pairingintro.PairingIntroFactory;
import tv.belsario.ui.presentations.cards.views.switchvideo.SwitchVideoFactory;
import tv.belsario.ui.presentations.cards.views.switchvideo.SwitchVideoPresentation;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionCardFactory;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract;
import tv.belsario.ui.presentations.guided.GuidedInstallContract;
import tv.belsario.ui.presentations.guided.GuidedInstallPresenterFactory;
import tv.belsario.ui.presentations.multidevice.MultiDeviceFactory;
import tv.belsario.ui.presentations.multidevice.MultiDeviceSmartInstallContract;
import tv.belsario.ui.presentations.pairing.PinEntryContract;
import tv.belsario.ui.presentations.pairing.PinEntryFactory;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerContract;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerFactory;
import tv.belsario.ui.presentations.views.cards.walkthrough.ConfirmCard;
import tv.belsario.ui.presentations.views.cards.walkthrough.WalkthroughFactory;
import tv.belsario.utils.Logger;

public class ReflectiveLayoutFactory extends LayoutFactory {

    private static final String TAG = "UILayoutsFactory";
    /**
     * Maps the binary name of a contract type to the binary name of its factory, and is filled
     * once by the anonymous subclass's initializer when the class loads. Keys come from
     * Class.getName(), so nested types appear as Outer$Inner, and callers must pass names in that
     * same form for a lookup to hit.
     */
    private static final Map<String, String> layoutClassMap =  new HashMap<String, String>() {
        { put (MultiDeviceSmartInstallContract.View.class.getName(), MultiDeviceFactory.class.getName());
            put (GuidedInstallContract.Presenter.class.getName(), GuidedInstallPresenterFactory.class.getName());
            put (DeviceSelectionContract.DeviceSelectionView.class.getName(), DeviceSelectionCardFactory.class.getName());
            put (PinEntryContract.PinEntryView.class.getName(), PinEntryFactory.class.getName());
            put (InterstitialLayoutType.class.getName(), InterstitialLayoutFactory.class.getName());
            put (PlayerCardContract.PlayerView.class.getName(), PlayerCardFactory.class.getName());
            put (CastIntroductionContract.Presentation.class.getName(), CastIntroductionFactory.class.getName());
            put (PresentationListener.FindingDevicePresentation.class.getName(), FindingDeviceFactory.class.getName());
            put (LaunchConnectContract.View.class.getName(), DeviceStatusFactory.class.getName());
            put (SwitchVideoPresentation.Presenter.class.getName(), SwitchVideoFactory.class.getName());
            put (ConfirmCard.class.getName(), WalkthroughFactory.class.getName());
            put (ExtendPlayerContract.Card.class.getName(), ExtendPlayerFactory.class.getName());
            put (PairingIntroContract.PairingIntroCard.class.getName(), PairingIntroFactory.class.getName());
        }
    };

    public ReflectiveLayoutFactory(LayoutsConfig inConfig) {
        super(inConfig);
    }

    @Override
    @Nullable
    public CardPresentation createLayout(String name) {

        CardPresentation cardView;

        //Abort if name is null
        if (name == null) {
            Logger.w(TAG, "Trying to create layout with null class name");
            return null;
        }


        // Example: the name of InterstitialLayoutType maps to InterstitialLayoutFactory, whose
        // createLayout ignores the name and returns AppInstallFragment2 or AppInstallFragment3
        // depending on the configured version.
        if (layoutClassMap.containsKey(name)) {
            try {
                // The mapped class must extend LayoutFactory and declare a constructor that takes
                // exactly a LayoutsConfig; a missing class or constructor ends in the catch below.
                @SuppressWarnings("unchecked")
                Class<LayoutFactory> aClass = (Class<LayoutFactory>) Class.forName(layoutClassMap.get(name));
                LayoutFactory factory = aClass.getDeclaredConstructor(LayoutsConfig.class).newInstance(config);
                // The handler is copied before createLayout is called, because the new factory
                // starts without one; if setHandler was never called on this factory, null is
                // passed on.
                factory.setHandler(handler);
                // The delegate receives the original contract name, not the factory name, so it
                // can tell which layout is wanted.
                return factory.createLayout(name);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
                Logger.e(TAG, "Error creating BaseCardView for class = " + name);
            }
        }else{
            //Init with empty constructor
            try {
                // Here the name must be a loadable class with a public no-argument constructor,
                // since getConstructor() finds only public ones; an interface fails with
                // NoSuchMethodException and an abstract class with InstantiationException, and
                // both end in the catch.
                Class<?> aClass = Class.forName(name);
                @SuppressWarnings("unchecked")
                Constructor<? extends CardPresentation> constructor = (Constructor<? extends CardPresentation>) aClass.getConstructor();
                cardView = constructor.newInstance();
                return cardView;
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
                Logger.e(TAG, "Error creating BaseCardView for class = " + name);
            }
        }
        // Reached only after a caught reflection failure in either branch, so callers must handle
        // null as the @Nullable annotation states.
        return null;
    }
}
