/*
 * Registers the import REST controller as a Spring bean, wiring it to the existing ImporterService
 * bean.
 */
package mc.monacotelecom.inventory.common.importer;

import mc.monacotelecom.inventory.common.importer.controller.ImporterController;
import mc.monacotelecom.inventory.common.importer.service.ImporterService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CommonImporterWebConfiguration {

	/**
	 * The controller is built here by hand, so importing this configuration is what exposes the
	 * import endpoints.
	 */
	@Bean
	public ImporterController importerController(ImporterService importerService) {
		return new ImporterController(importerService);
	}

}
