/*
 * Builds message IDs, reflectively runs an ActionCall's named method, and packs a long into eight
 * bytes.
 */
package com.alnevio.correspondence.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import com.alnevio.correspondence.invocation.ActionCall;

public class Utils {
    public static long createMsgID(long toid) {
        // Adds the low 64 bits of a random UUID to a hash of the current time and toid, then takes
        // the absolute value.
        long id = Math.abs(("SocialSdk-Correspondence" + System.currentTimeMillis() + "id" + toid).hashCode()
                + UUID.randomUUID().getLeastSignificantBits());
        return id;
    }

    /**
     * 按方法名反射调用目标对象的方法
     */
    public static void invokeMethod(ActionCall actionCall) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object args[] = actionCall.getArgs();
        Method[] validMethds = actionCall.getTarget().getClass().getMethods();
        // Matches by name only; getMethods lists public and inherited methods in no fixed order,
        // so among overloads the one invoked is not determined.
        for (Method method : validMethds) {
            if (!method.getName().equals(actionCall.getMethodName()))
                continue;
            method.setAccessible(true);
            method.invoke(actionCall.getTarget(), args);
            return;
        }
        throw new NoSuchMethodException(actionCall.getTarget() + " not found method " + actionCall.getMethodName());
    }

    /**
     * long转换为byte数组(低位在前)
     */
    public static byte[] longToByte(long num) {
        byte[] byteNum = new byte[8];
        // Low byte first: 258 gives {2, 1, 0, 0, 0, 0, 0, 0}.
        for (int ix = 0; ix <= 7; ++ix) {
            byteNum[ix] = (byte) (num % 256L);
            num >>= 8;
        }
        return byteNum;
    }

}
