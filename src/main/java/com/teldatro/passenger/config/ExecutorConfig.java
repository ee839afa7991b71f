/*
 * Wires four query executors, a shop-config service, three commands and the correction aggregate
 * by hand. Each bean method receives its repositories and services from the container by type,
 * builds the object with new, and hands the dependencies over through setters or a constructor.
 * The executors and the service are singletons. The commands and the aggregate are prototypes,
 * rebuilt on each request around the same shared repository instances.
 */
package com.teldatro.passenger.config;

import com.teldatro.passenger.core.cmd.SaveDeviceGroupCmd;
import com.teldatro.passenger.core.cmd.SyncShopFlowTagCmd;
import com.teldatro.passenger.core.entity.CustomerFlowHourlyRepository;
import com.teldatro.passenger.core.entity.DeviceFlowTagRepository;
import com.teldatro.passenger.core.entity.DeviceGroupRepository;
import com.teldatro.passenger.core.entity.DeviceProductAreaRepository;
import com.teldatro.passenger.core.entity.EnterpriseCapabilityRepository;
import com.teldatro.passenger.core.entity.ProductRepository;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.core.valueobject.CustomerFlowDetailRepository;
import com.teldatro.passenger.core.valueobject.ShopConfigItemService;
import com.teldatro.passenger.dwell.cmd.CreateDwellTimeHourlyCmd;
import com.teldatro.passenger.dwell.entity.DwellTimeHourlyRepository;
import com.teldatro.passenger.dwell.query.DwellTimeQueryExecutor;
import com.teldatro.passenger.exception.ExceptionService;
import com.teldatro.passenger.fix.aggregate.PassengerFixAggregate;
import com.teldatro.passenger.fix.entity.PassengerFixDataRepository;
import com.teldatro.passenger.fix.entity.PassengerFixOperateRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalHourlyRepository;
import com.teldatro.passenger.occupancy.entity.OccupancyRegionalPlanRepository;
import com.teldatro.passenger.occupancy.entity.ProvinceDepPeopleDataRepository;
import com.teldatro.passenger.occupancy.qry.OccupancyRegionalQryExecutor;
import com.teldatro.passenger.occupancy.qry.OccupancyTimeQryExecutor;
import com.teldatro.passenger.occupancy.qry.ProvinceOccupancyDataQryExecutor;
import com.teldatro.passenger.service.NvrReidConfigService;
import com.teldatro.passenger.support.DepartmentRepository;
import com.teldatro.passenger.support.DeviceRepository;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

/**
 * The query executors, commands and the correction aggregate, with their repositories and services
 * set. The commands and the aggregate hold the values of one call, so each lookup gives a new one.
 */
@Configuration
public class ExecutorConfig {

    /**
     * This is one shared instance for the whole application. Its three repositories are resolved
     * by type, so the context must hold exactly one bean, or one primary bean, of each type, or
     * startup fails.
     */
    @Bean
    public OccupancyRegionalQryExecutor occupancyRegionalQryExecutor(OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository,
            DepartmentRepository departmentRepository, OccupancyRegionalPlanRepository occupancyRegionalPlanRepository) {
        OccupancyRegionalQryExecutor executor = new OccupancyRegionalQryExecutor();
        executor.setOccupancyRegionalHourlyRepository(occupancyRegionalHourlyRepository);
        executor.setDepartmentRepository(departmentRepository);
        executor.setOccupancyRegionalPlanRepository(occupancyRegionalPlanRepository);
        // All setters run before the return, so no caller sees a half-wired executor. A setter
        // left out would leave that field null.
        return executor;
    }

    /**
     * This executor needs only the hourly repository, the same singleton instance that the
     * regional executor receives.
     */
    @Bean
    public OccupancyTimeQryExecutor occupancyTimeQryExecutor(OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository) {
        OccupancyTimeQryExecutor executor = new OccupancyTimeQryExecutor();
        executor.setOccupancyRegionalHourlyRepository(occupancyRegionalHourlyRepository);
        return executor;
    }

    /**
     * The province executor takes four repositories. The plan and hourly repositories are the same
     * instances that the regional executor holds.
     */
    @Bean
    public ProvinceOccupancyDataQryExecutor provinceOccupancyDataQryExecutor(DepartmentRepository departmentRepository,
            OccupancyRegionalPlanRepository occupancyRegionalPlanRepository, ProvinceDepPeopleDataRepository provinceDepPeopleDataRepository,
            OccupancyRegionalHourlyRepository occupancyRegionalHourlyRepository) {
        ProvinceOccupancyDataQryExecutor executor = new ProvinceOccupancyDataQryExecutor();
        executor.setDepartmentRepository(departmentRepository);
        executor.setOccupancyRegionalPlanRepository(occupancyRegionalPlanRepository);
        executor.setProvinceDepPeopleDataRepository(provinceDepPeopleDataRepository);
        executor.setOccupancyRegionalHourlyRepository(occupancyRegionalHourlyRepository);
        return executor;
    }

    @Bean
    public DwellTimeQueryExecutor dwellTimeQueryExecutor(DwellTimeHourlyRepository dwellTimeHourlyRepository) {
        // Unlike the other executors, this one takes its repository through its constructor rather
        // than a setter.
        return new DwellTimeQueryExecutor(dwellTimeHourlyRepository);
    }

    @Bean
    public ShopConfigItemService shopConfigItemService(DeviceRepository deviceRepository,
            DeviceProductAreaRepository deviceProductAreaRepository, DeviceGroupRepository deviceGroupRepository) {
        // The arguments follow the constructor's order: device repository, then product area
        // repository, then group repository. The result is one shared service.
        return new ShopConfigItemService(deviceRepository, deviceProductAreaRepository, deviceGroupRepository);
    }

    /**
     * This is a prototype: every lookup or injection point gets a new command, while its five
     * repositories stay the shared singletons. A singleton that injects it once keeps that single
     * instance, so per-call use needs a fresh lookup each time, for example through the
     * ApplicationContext.
     */
    @Bean
    @Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
    public CreateDwellTimeHourlyCmd createDwellTimeHourlyCmd(CustomerFlowDetailRepository customerFlowDetailRepository,
            DepartmentRepository departmentRepository, ShopFlowTagRepository shopFlowTagRepository,
            DwellTimeHourlyRepository dwellTimeHourlyRepository, DeviceFlowTagRepository deviceFlowTagRepository) {
        CreateDwellTimeHourlyCmd cmd = new CreateDwellTimeHourlyCmd();
        cmd.setCustomerFlowDetailRepository(customerFlowDetailRepository);
        cmd.setDepartmentRepository(departmentRepository);
        cmd.setShopFlowTagRepository(shopFlowTagRepository);
        cmd.setDwellTimeHourlyRepository(dwellTimeHourlyRepository);
        cmd.setDeviceFlowTagRepository(deviceFlowTagRepository);
        return cmd;
    }

    /**
     * This command follows the same prototype pattern with two repositories. The shop-flow-tag
     * repository is the same instance that each CreateDwellTimeHourlyCmd gets.
     */
    @Bean
    @Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
    public SyncShopFlowTagCmd syncShopFlowTagCmd(ShopFlowTagRepository shopFlowTagRepository,
            EnterpriseCapabilityRepository enterpriseCapabilityRepository) {
        SyncShopFlowTagCmd cmd = new SyncShopFlowTagCmd();
        cmd.setShopFlowTagRepository(shopFlowTagRepository);
        cmd.setEnterpriseCapabilityRepository(enterpriseCapabilityRepository);
        return cmd;
    }

    /**
     * This command is also a prototype. Besides two repositories it receives NvrReidConfigService,
     * which is resolved by type like the repositories.
     */
    @Bean
    @Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
    public SaveDeviceGroupCmd saveDeviceGroupCmd(DeviceGroupRepository deviceGroupRepository, DeviceRepository deviceRepository,
            NvrReidConfigService nvrReidConfigService) {
        SaveDeviceGroupCmd cmd = new SaveDeviceGroupCmd();
        cmd.setDeviceGroupRepository(deviceGroupRepository);
        cmd.setDeviceRepository(deviceRepository);
        cmd.setNvrReidConfigService(nvrReidConfigService);
        return cmd;
    }

    /**
     * Each lookup builds a new aggregate around six shared dependencies, so no state carries over
     * from one aggregate to the next.
     */
    @Bean
    @Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
    public PassengerFixAggregate passengerFixAggregate(CustomerFlowHourlyRepository customerFlowHourlyRepository,
            PassengerFixOperateRepository passengerFixOperateRepository, PassengerFixDataRepository passengerFixDataRepository,
            ApplicationContext applicationContext, ProductRepository productRepository, ExceptionService exceptionService) {
        PassengerFixAggregate aggregate = new PassengerFixAggregate();
        aggregate.setCustomerFlowHourlyRepository(customerFlowHourlyRepository);
        aggregate.setPassengerFixOperateRepository(passengerFixOperateRepository);
        aggregate.setPassengerFixDataRepository(passengerFixDataRepository);
        // Spring supplies its own running ApplicationContext for a parameter of this type, so the
        // aggregate gets the container itself rather than a bean from it.
        aggregate.setApplicationContext(applicationContext);
        aggregate.setProductRepository(productRepository);
        aggregate.setExceptionService(exceptionService);
        return aggregate;
    }
}
