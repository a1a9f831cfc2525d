/*
 * Base for reflective method invokers, made by newInvoker from a class that is looked up by name
 * when the class loads. newInvoker returns null when that lookup gave null. After one
 * instantiation that yields null, the class is dropped, so later calls return null at once.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class MethodInvoker {
   private static Class invokerClass = ObjectUtil.classForName("org.mozilla.javascript.optimizer.InvokerImpl");

   /**
    * The base bind and release methods throw, so a subclass must override them before they can be
    * used.
    */
   public MethodInvoker bindInvoker(ContextStore invoker, Method e, Class[] contextWindow) {
      throw new IllegalStateException();
   }

   public void releaseInvoker() {
      throw new IllegalStateException();
   }

   public abstract Object invoke(Object obj, Object[] args);

   public static MethodInvoker newInvoker() {
      if (invokerClass == null) {
         return null;
      } else {
         MethodInvoker invoker = (MethodInvoker) ObjectUtil.newInstanceOf(invokerClass);
         if (invoker == null) {
            invokerClass = null;
         }

         return invoker;
      }
   }
}
