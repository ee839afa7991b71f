/*
 * Stores three products of one enterprise and four device product areas of one store, then reads
 * them back through the repositories and services. The expectations show which rows each query
 * keeps. Some queries keep only product type 0 and others any type, some filter on touch, and none
 * returns the deleted area. Names are taken from the product, not from the area row. insertRows
 * clears both tables first and records the generated product ids in the shelf fields.
 */
package com.teldatro.passenger.devicegroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldatro.passenger.core.entity.DeviceProductArea;
import com.teldatro.passenger.core.entity.DeviceProductAreaRepository;
import com.teldatro.passenger.core.entity.ProductRepository;
import com.teldatro.passenger.model.ProductModel;
import com.teldatro.passenger.pojo.bo.DeviceProductAreaBo;
import com.teldatro.passenger.service.DeviceProductAreaService;
import com.teldatro.passenger.service.ProductService;

import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Product areas of a store and of its devices, named after their products.
 */
@SpringBootTest
class ProductAreaTest {

    private static final int ENTERPRISE = 130004;
    private static final int STORE = 130014;
    private static final int CAMERA = 130061;
    private static final int OTHER_CAMERA = 130062;

    @Autowired
    private DeviceProductAreaRepository deviceProductAreaRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private DeviceProductAreaService deviceProductAreaService;
    @Autowired
    private ProductService productService;

    private JdbcTemplate jdbc;

    /**
     * Generated product ids, set again by insertRows before each test.
     */
    private int shelfA;
    private int shelfB;
    private int doorLine;

    @Autowired
    void setDataSource(@Qualifier("dataSource") DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void insertRows() {
        cleanUp();
        shelfA = product("Shelf A", 0);
        shelfB = product("Shelf B", 0);
        doorLine = product("Door line", 1);
        // The first area still carries an old name; the product's name wins.
        area(CAMERA, shelfA, 0, "Old name", true, false);
        area(CAMERA, shelfB, 0, "Shelf B", false, false);
        area(CAMERA, doorLine, 1, "Door line", false, false);
        // Same product as the first area, but on another camera and marked deleted, so it must
        // never appear.
        area(OTHER_CAMERA, shelfA, 0, "Shelf A", false, true);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM passenger_device_product_area WHERE dep_id = ?", STORE);
        jdbc.update("DELETE FROM passenger_product WHERE enterprise_id = ?", ENTERPRISE);
    }

    @Test
    void productAreasByStoreAndDevice() {
        // Only type 0 areas come back for the store. Door line (type 1) and the deleted row are
        // absent, and the first area reads Shelf A, not Old name.
        assertEquals(List.of("Shelf A", "Shelf B"), names(deviceProductAreaRepository.listProductAreaByDepId(STORE, null)));
        // The second argument filters on touch sensing; deleted areas are always left out.
        assertEquals(List.of("Shelf A"), names(deviceProductAreaRepository.listProductAreaByDepId(STORE, true)));
        // false keeps the type 0 area that has touch sensing off.
        assertEquals(List.of("Shelf B"), names(deviceProductAreaRepository.listProductAreaByDepId(STORE, false)));

        List<DeviceProductArea> byDevice = deviceProductAreaRepository.listProductAreaByDeviceIds(List.of(CAMERA, OTHER_CAMERA));
        // By device the product type is not filtered, so Door line is kept. The deleted area of
        // OTHER_CAMERA is still left out, and rows come in insertion order.
        assertEquals(List.of(shelfA, shelfB, doorLine), byDevice.stream().map(DeviceProductArea::getProductId).collect(Collectors.toList()));
        // The second id is the Shelf B area id shifted by 100000, which matches no row, so only
        // the first area is returned.
        assertEquals(List.of("Shelf A"), names(deviceProductAreaRepository.listValidByAreaIds(
                List.of(byDevice.get(0).getId(), byDevice.get(1).getId() + 100000))));

        // Narrows CAMERA's areas to the two listed products, returned in insertion order.
        List<DeviceProductAreaBo> bos = deviceProductAreaService.listDeviceProductAreaByDeviceIdsAndProductIds(List.of(CAMERA), List.of(shelfB, doorLine));
        assertEquals(List.of(shelfB, doorLine), bos.stream().map(DeviceProductAreaBo::getProductId).collect(Collectors.toList()));
        assertEquals(1, deviceProductAreaService.getDeviceProductAreaByDeviceIdAndProductId(CAMERA, doorLine).size());
        // A null device id gives null, not an empty list.
        assertNull(deviceProductAreaService.getDeviceProductAreaByDeviceIdAndProductId(null, doorLine));

        assertEquals("Shelf A", productRepository.getById(shelfA).getName());
        // A null id gives null rather than throwing.
        assertNull(productRepository.getById(null));
        // Lists only type 0 products; Door line is type 1 and is left out.
        assertEquals(List.of(shelfA, shelfB), productService.listProductAreaByEnterpriseId(ENTERPRISE).stream()
                .map(ProductModel::getId).collect(Collectors.toList()));
    }

    /**
     * Saves a live product and returns the id the save filled in.
     */
    private int product(String name, int type) {
        ProductModel product = new ProductModel();
        product.setName(name);
        product.setProductType(type);
        product.setEnterpriseId(ENTERPRISE);
        product.setIsDelete(false);
        productService.save(product);
        return product.getId();
    }

    /**
     * Inserts through SQL, so the area's own product_name can differ from its product's name. The
     * MAC is group followed by the device id.
     */
    private void area(int deviceId, int productId, int type, String name, boolean enableTouch, boolean deleted) {
        jdbc.update("INSERT INTO passenger_device_product_area (device_id, mac, dep_id, product_id, product_type, product_name, enable_touch, is_delete)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", deviceId, "group" + deviceId, STORE, productId, type, name, enableTouch, deleted);
    }

    /**
     * Names are sorted, so the assertions do not depend on query order.
     */
    private static List<String> names(List<DeviceProductArea> areas) {
        return areas.stream().map(DeviceProductArea::getProductName).sorted().collect(Collectors.toList());
    }
}
