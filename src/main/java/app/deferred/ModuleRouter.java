/*
 * Unlike its sibling routers, this class implements the one-argument Function1 and keeps no
 * argument. The selector alone picks the branch, and the value arrives with each invoke call.
 */
package app.deferred;

import bo.app.rd;

import com.elnefen.magnumwrapper.di.MagnumApiModuleKt;

import java.io.File;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class ModuleRouter implements Function1 {
  public final int selector;

  public ModuleRouter(int i) {
    this.selector = i;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.selector) {
      case 0:
        return rd.a((File) obj);
      case 1:
        MagnumApiModuleKt.defineMagnumApiModule((org.koin.core.module.Module) obj);
        // Returns Kotlin's Unit singleton because defineMagnumApiModule is called only for its
        // effect and yields no value.
        return kotlin.Unit.INSTANCE;
      default:
        // A null input passes this cast and fails the instanceof check, so null comes back; a
        // non-Element input throws ClassCastException.
        CoroutineContext.Element element = (CoroutineContext.Element) obj;
        // Narrows the context element to an executor-backed dispatcher, or gives null for any
        // other kind of element.
        return element instanceof ExecutorCoroutineDispatcher
            ? (ExecutorCoroutineDispatcher) element
            : null;
    }
  }
}
