package com.teldatro.passenger.util;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Gives static code (e.g. CategoriesUtil's MessageSource) access to the Spring context. Being a
 * BeanFactoryPostProcessor, it is created and handed the context before any ordinary bean, so the
 * context is set before anything that could use it runs.
 */
@Component
@Lazy(false)
public class SpringContextUtil implements ApplicationContextAware, BeanFactoryPostProcessor {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextUtil.applicationContext = context;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // Nothing to change; implemented so that the context is handed over early.
    }

    /**
     * Throws IllegalStateException when called before the context has been set.
     */
    public static <T> T getBean(Class<T> type) {
        if (applicationContext == null) {
            throw new IllegalStateException("Spring application context is not set yet");
        }
        return applicationContext.getBean(type);
    }
}
