package de.velneto.triptracker.service.importer
