package com.teldatro.passenger.common;

/**
 * 命令接口 (Command 模式)
 *
 * 职责：
 *  声明 execute(), 真正的业务逻辑封装在具体实现中.
 *  上下文通过实现类的字段注入.
 */
public interface Command {

    /**
     * 执行命令
     */
    void execute();
}
